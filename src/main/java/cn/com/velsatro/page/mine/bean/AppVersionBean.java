/*
 * Carries the version check reply as nested plain objects: result code, message and result type at
 * the top, and data.obj holding the version's id, force flag, name, download path and notes.
 * resultType is a string, so it is compared as text, "1" and not 1. id and forceFlag are ints, so
 * both read 0 when the reply leaves them out.
 */
package cn.com.velsatro.page.mine.bean;

/**
 * Version check reply. resultType 1 shows msgInfo, 2 asks for login, 3 does nothing. In data.obj,
 * id 1 means no newer version and forceFlag 2 means the update is optional.
 */
public class AppVersionBean {

    private String resultCode;
    private String msgInfo;
    /**
     * Kept as text, so a check for type 2 must compare against "2".
     */
    private String resultType;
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

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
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
             * A missing id reads 0, which is not the no-update value 1.
             */
            private int id;
            /**
             * A missing flag reads 0, which differs from the optional value 2.
             */
            private int forceFlag;
            private String versionName;
            /**
             * Download location of the offered version, as sent by the server.
             */
            private String dlPath;
            /**
             * Release notes shown for the offered version.
             */
            private String introduction;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getForceFlag() {
                return forceFlag;
            }

            public void setForceFlag(int forceFlag) {
                this.forceFlag = forceFlag;
            }

            public String getVersionName() {
                return versionName;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public String getDlPath() {
                return dlPath;
            }

            public void setDlPath(String dlPath) {
                this.dlPath = dlPath;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }
        }
    }
}
