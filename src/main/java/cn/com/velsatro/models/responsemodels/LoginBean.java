/*
 * Carries a login or register reply: result code and message at the top, and under data.obj the
 * user id, token, phone, email, country code and a code, plus a nested account object. Nothing
 * here checks the result code, so callers read it first and then walk data and obj, each of which
 * stays null until set. The nested account is its own object and needs a separate null check
 * before use.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of loginNew, registerNew and userFirstLoginNew. On login the result code is the user type
 * ("V10017" ordinary, "V10016" IB, "V10005" must bind a phone first).
 */
public class LoginBean {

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
             * Every field of obj is a String, so ids and codes are compared with equals, not ==.
             */
            private String userId;
            private String token;
            private String userTel;
            private String email;
            /**
             * countryCode and code sit side by side as plain strings; the class attaches no format
             * to either.
             */
            private String countryCode;
            private String code;
            /** Demo account created on register; absent on login. */
            private AccountMNBean accountMN;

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

            public String getUserTel() {
                return userTel;
            }

            public void setUserTel(String userTel) {
                this.userTel = userTel;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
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

            public AccountMNBean getAccountMN() {
                return accountMN;
            }

            public void setAccountMN(AccountMNBean accountMN) {
                this.accountMN = accountMN;
            }

            /**
             * Keeps the same code, state and nickname fields that IBAccountBean holds, plus a
             * password, but none of its figures or its login date.
             */
            public static class AccountMNBean {

                private String acountCd;
                private String mt4Password;
                /**
                 * state is text here as in IBAccountBean, so a caller compares it with equals
                 * against the codes it expects.
                 */
                private String state;
                private String nickName;

                public String getAcountCd() {
                    return acountCd;
                }

                public void setAcountCd(String acountCd) {
                    this.acountCd = acountCd;
                }

                public String getMt4Password() {
                    return mt4Password;
                }

                public void setMt4Password(String mt4Password) {
                    this.mt4Password = mt4Password;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }
            }
        }
    }
}
