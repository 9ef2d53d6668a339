/*
 * Wraps the phone-binding reply in reply, data and obj nesting; obj keeps a user id, token,
 * country code and code, all strings. It has the same shape as LoginBean's obj without the phone,
 * email and nested account, so code that fills a session from either reply can read the four
 * shared fields alike.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of userFirstLoginNew after binding a phone; the result code is the user type.
 */
public class LoginBindMobileBean {

    private String resultCode;
    private String msgInfo;
    private DataBean data;

    /**
     * Since the result code stands for the user type, a caller compares it with equals against the
     * expected codes before reading data; data and obj stay null until set.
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

            private String userId;
            private String token;
            private String countryCode;
            /**
             * code is a plain string next to countryCode, and the class gives it no format or
             * check.
             */
            private String code;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getCountryCode() {
                return countryCode;
            }

            public void setCountryCode(String countryCode) {
                this.countryCode = countryCode;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
