/*
 * Models the commission-detail reply as resultCode and msgInfo over a chain data → obj →
 * resultList, where each ResultListBean is one row for an account on a date. Every class is a
 * plain holder whose accessors store and return references without checks. A reader walking the
 * chain must therefore handle null at each level.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of queryCommissionDetails.
 */
public class ResCommissionDetailsModel {

    private String resultCode;
    private String msgInfo;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * Keeps the same List reference that was passed to the setter, with no copy or sort;
             * it is null when never set.
             */
            private List<ResultListBean> resultList;

            public List<ResultListBean> getResultList() {
                return resultList;
            }

            public void setResultList(List<ResultListBean> resultList) {
                this.resultList = resultList;
            }

            public static class ResultListBean {

                private String date;
                private String mt4AccountId;
                /**
                 * A primitive double, so an unset value reads as 0.0 rather than null, unlike the
                 * String fields beside it.
                 */
                private double pipCommission;
                /**
                 * Volume is held as a String while pipCommission is a double, so summing volumes
                 * needs a parse that can fail on null or non-numeric text.
                 */
                private String volume;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getMt4AccountId() {
                    return mt4AccountId;
                }

                public void setMt4AccountId(String mt4AccountId) {
                    this.mt4AccountId = mt4AccountId;
                }

                public double getPipCommission() {
                    return pipCommission;
                }

                public void setPipCommission(double pipCommission) {
                    this.pipCommission = pipCommission;
                }

                public String getVolume() {
                    return volume;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }
            }
        }
    }
}
