/*
 * Wraps the single new account id in the reply, data and obj nesting, with the result code and
 * message at the top. The id is only meaningful after the result code shows success, and data and
 * obj stay null until set, so each level needs a null check before the id is read.
 */
package cn.com.velsatro.models;

/**
 * Reply of resetAccount and addMockAccount. Either "V00000" or "00000000" means success.
 */
public class ResetAccountBean {

    private String resultCode;
    private String msgInfo;
    private DataBean data;

    /**
     * Compare the result code with equals against both success codes; testing only one would treat
     * a success reply carrying the other as a failure.
     */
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

            /** The new demo account. */
            private String accountId;

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }
        }
    }
}
