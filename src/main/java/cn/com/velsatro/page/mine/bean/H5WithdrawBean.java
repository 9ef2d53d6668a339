/*
 * Holds the withdrawal reply as nested objects, with result code and message at the top and
 * data.obj holding the H5 flag and page address. The flag is a string, so a check against "0" is a
 * text comparison. A null flag does not equal "0" and so counts as an H5 page.
 */
package cn.com.velsatro.page.mine.bean;

/**
 * Whether withdrawal happens on an H5 page: isH5page "0" means the in-app page, anything else
 * opens h5Url.
 */
public class H5WithdrawBean {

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
             * Text flag; "0" keeps the in-app page and any other value, including null, leads to
             * h5Url.
             */
            private String isH5page;
            /**
             * Address of the H5 withdrawal page, read only when the flag is not "0".
             */
            private String h5Url;

            public String getIsH5page() {
                return isH5page;
            }

            public void setIsH5page(String isH5page) {
                this.isH5page = isH5page;
            }

            public String getH5Url() {
                return h5Url;
            }

            public void setH5Url(String h5Url) {
                this.h5Url = h5Url;
            }
        }
    }
}
