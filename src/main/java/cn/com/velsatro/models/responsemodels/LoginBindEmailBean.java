/*
 * Wraps the bind reply in reply, data and obj nesting; obj holds the user type as an int and two
 * strings for the token and user id. Callers walk data and obj with null checks and then read the
 * user type and the two reserve values.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of bindingEmail. The token and user id to keep come back as reserveUserToken and reserveUserId.
 */
public class LoginBindEmailBean {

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

            /** 1 personal account, 2 institutional (IB) account. */
            private int userType;
            /**
             * These fields are named apart from the token and userId fields of LoginBean, so code
             * moving values between the two replies must map the names by hand.
             */
            private String reserveUserToken;
            private String reserveUserId;

            /**
             * An unset userType reads as 0, which is neither listed value, so a reply without it
             * matches no branch that tests for 1 or 2.
             */
            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getReserveUserToken() {
                return reserveUserToken;
            }

            public void setReserveUserToken(String reserveUserToken) {
                this.reserveUserToken = reserveUserToken;
            }

            public String getReserveUserId() {
                return reserveUserId;
            }

            public void setReserveUserId(String reserveUserId) {
                this.reserveUserId = reserveUserId;
            }
        }
    }
}
