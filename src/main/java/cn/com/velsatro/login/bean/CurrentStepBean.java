/*
 * Holds the getCurrentStep reply nested as resultCode, msgInfo and data.obj.
 */
package cn.com.velsatro.login.bean;

/**
 * Reply of getCurrentStep; obj is the open-account step to resume (1/6 first screen, 2..5 screens 2..5).
 */
public class CurrentStepBean {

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
         * obj is a primitive int, so a missing value reads as 0, which is none of the listed
         * steps; data itself can still be null.
         */
        private int obj;

        public int getObj() {
            return obj;
        }

        public void setObj(int obj) {
            this.obj = obj;
        }
    }
}
