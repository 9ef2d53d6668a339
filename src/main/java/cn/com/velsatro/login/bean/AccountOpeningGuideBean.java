/*
 * Holds the reply nested as resultCode, msgInfo and data.obj, with a getter and setter for each
 * field; callers reach step and type through getData().getObj(), and either level may be null.
 */
package cn.com.velsatro.login.bean;

/**
 * Reply of accountOpeningGuide.
 */
public class AccountOpeningGuideBean {

    /**
     * resultCode is kept as text, so compare it as a String, not a number.
     */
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

        /**
         * step and type are primitive ints, so a missing value reads as 0, which is a valid step
         * but outside the listed type values 1..7.
         */
        public static class ObjBean {

            /** Open-account step reached, 0..5. */
            private int step;
            /** 1 online, 2 guide, 3 hide guide, 4 under review, 5 rejected, 6 abnormal, 7 opened. */
            private int type;

            public int getStep() {
                return step;
            }

            public void setStep(int step) {
                this.step = step;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
