/*
 * Holds the commission-list reply as resultCode, msgInfo and data → obj, a list of ObjBean rows
 * with a date, pip commission and volume. Accessors only store and return references, and unset
 * objects stay null.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of commission/list. "00000001" means the list is empty.
 */
public class ResIBCommissionModel {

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

        /**
         * Null until set, so iterating needs a null check whatever resultCode says.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            private String date;
            /**
             * A double, so a missing value reads as 0.0, while volume beside it is a String that
             * stays null when missing.
             */
            private double pipCommission;
            private String volume;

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

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }
        }
    }
}
