/*
 * Mirrors a settings reply with plain getters and setters, the settings lying in a list under
 * data.obj.
 */
package cn.com.velsatro.page.mine.bean;

import java.util.List;

/**
 * User settings as code/value pairs (us0001 language, us0002 time zone, us0003 fast close, us0005
 * colours).
 */
public class ResSetupBean {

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
         * Settings come as a list, not as named fields, so a caller finds one by scanning for its
         * code; nothing here stops two entries from sharing a code, and nothing orders them.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            private String code;
            /**
             * Always text whatever the setting holds, so the caller converts it to its own type.
             */
            private String value;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
