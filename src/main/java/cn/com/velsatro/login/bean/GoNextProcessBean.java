/*
 * Holds a reply as three nested levels, reply, data and obj, each reached only through its getter
 * and setter, with the step result as one int at the bottom. A caller must check getData() and
 * getObj() for null on the way down, since these object fields stay null until their setters run.
 */
package cn.com.velsatro.login.bean;

/**
 * Reply of process and addressUpload.
 */
public class GoNextProcessBean {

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

            /** Result of the last step: 1 success, 2 read-only, 3 waiting. */
            private int type;

            /**
             * An unset type reads as 0, which is none of the listed results.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
