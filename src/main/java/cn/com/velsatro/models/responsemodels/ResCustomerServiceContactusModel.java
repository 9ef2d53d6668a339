/*
 * Holds the contact reply as resultCode, msgInfo and data → obj, where obj is a list of ObjBean
 * entries that each carry their own list of strings. Accessors store and return the list
 * references as given.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of consultContactus: contact numbers or addresses.
 */
public class ResCustomerServiceContactusModel {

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
         * A list rather than the single object the other replies use, so readers iterate over it;
         * it is null until set.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * Each entry carries a nested list, giving a list of lists overall, and either level
             * may be null or empty.
             */
            private List<String> phonelist;

            public List<String> getPhonelist() {
                return phonelist;
            }

            public void setPhonelist(List<String> phonelist) {
                this.phonelist = phonelist;
            }
        }
    }
}
