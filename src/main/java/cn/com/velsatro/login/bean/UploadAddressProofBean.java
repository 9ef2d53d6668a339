/*
 * Wraps one flag inside the usual reply, data and obj nesting, with the result code and message
 * beside data at the top. Reading the flag means checking data and obj for null first.
 */
package cn.com.velsatro.login.bean;

/**
 * Reply of addressproof/needUploadAddressProof.
 */
public class UploadAddressProofBean {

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

            /** "0" not needed, "1" guided, "2" required, "3" re-upload after a document change. */
            private String needUploadAddressProof;

            /**
             * Returns the flag as a String, so callers compare it with equals against "0" to "3";
             * a missing flag reads as null and equals none of them.
             */
            public String getNeedUploadAddressProof() {
                return needUploadAddressProof;
            }

            public void setNeedUploadAddressProof(String needUploadAddressProof) {
                this.needUploadAddressProof = needUploadAddressProof;
            }
        }
    }
}
