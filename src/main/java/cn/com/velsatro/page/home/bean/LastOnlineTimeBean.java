/*
 * Maps the reply giving the publish time of the newest notice. resultCode and msgInfo report the
 * outcome, and data.obj holds the time as a string, which stays null until set.
 */
package cn.com.velsatro.page.home.bean;

/**
 * Time of the latest notice: data.obj.
 */
public class LastOnlineTimeBean {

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
         * Kept exactly as the server's text; nothing in this class parses it.
         */
        private String obj;

        public String getObj() {
            return obj;
        }

        public void setObj(String obj) {
            this.obj = obj;
        }
    }
}
