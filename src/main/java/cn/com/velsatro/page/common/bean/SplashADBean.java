/*
 * Models the splash-ad reply: a result code, a message and a nested data.obj that holds one image
 * URL. Every field is a plain getter and setter pair with no defaults, so data, obj and imgUrl are
 * each null until the reply or a setter fills them, and readers must check every level before
 * reaching the URL.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Reply of querySplashAD.
 */
public class SplashADBean {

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
             * The only payload field. It stays null when the reply has no obj or no image.
             */
            private String imgUrl;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
