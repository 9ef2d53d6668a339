/*
 * Holds the reply of the community profile request: result code, message and data.obj with
 * picture, nickname, signature and address parts. The three address fields start as empty strings,
 * so reading them never yields null unless the reply itself carries null.
 */
package cn.com.velsatro.page.wisdomnest.bean;

/**
 * Community profile of the user: data.obj.pic, data.obj.userNick and data.obj.signContent.
 */
public class HomeUserInfoBean {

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
             * Picture reference as sent; this class does not load or check it.
             */
            private String pic;
            private String userNick;
            private String signContent;
            /**
             * country, province and city default to empty strings and have no setters here. Only
             * code that writes fields directly, such as a reflection-based parser, can change
             * them.
             */
            private String country = "";
            private String province = "";
            private String city = "";

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUserNick() {
                return userNick;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }

            /**
             * signContent has only a getter, so it too is filled only by direct field writes.
             */
            public String getSignContent() {
                return signContent;
            }

            public String getCountry() {
                return country;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }
        }
    }
}
