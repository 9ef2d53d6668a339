/*
 * Carries the credit-amount reply: resultCode and msgInfo, then data → obj holding the credit.
 * Accessors are plain field reads and writes, and unset fields are null.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of getCreditAmount.
 */
public class ResCreditAmountModel {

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
             * Kept as text rather than a number, so a missing value stays null instead of 0, and
             * any numeric use needs a parse.
             */
            private String credit;

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }
        }
    }
}
