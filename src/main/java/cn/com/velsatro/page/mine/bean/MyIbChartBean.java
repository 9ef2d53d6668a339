/*
 * Mirrors a commission chart reply with plain getters and setters; a reader walks
 * getData().getObj().getUserCommission() and checks each step for null, because no level creates
 * its child or list, and the status fields sit at the top beside data.
 */
package cn.com.velsatro.page.mine.bean;

import java.util.List;

/**
 * IB commission chart: data.obj.userCommission holds one value per date.
 */
public class MyIbChartBean {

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
             * Null until setUserCommission runs; entries keep the order they were given, as
             * nothing here sorts them by date.
             */
            private List<UserCommissionBean> userCommission;

            public List<UserCommissionBean> getUserCommission() {
                return userCommission;
            }

            public void setUserCommission(List<UserCommissionBean> userCommission) {
                this.userCommission = userCommission;
            }

            public static class UserCommissionBean {

                /**
                 * Plain text, not parsed here, so its format is whatever was set.
                 */
                private String date;
                /**
                 * A primitive double: an unset value reads 0.0.
                 */
                private double pipCommission;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public double getPipCommission() {
                    return pipCommission;
                }

                public void setPipCommission(double pipCommission) {
                    this.pipCommission = pipCommission;
                }
            }
        }
    }
}
