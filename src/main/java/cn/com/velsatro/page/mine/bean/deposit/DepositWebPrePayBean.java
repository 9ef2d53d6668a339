/*
 * Mirrors the reply for a deposit's payment step with plain getters and setters, the content one
 * level under data.obj.
 */
package cn.com.velsatro.page.mine.bean.deposit;

/**
 * Payment page of a deposit: data.obj.content is a URL (dataType "1") or HTML (dataType "3").
 */
public class DepositWebPrePayBean {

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
             * One field holds either a link or markup, so a caller branches on dataType before
             * loading it, after first checking data and obj for null.
             */
            private String content;
            /**
             * Text, compared as "1" or "3"; the bean gives no meaning to other values.
             */
            private String dataType;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDataType() {
                return dataType;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }
        }
    }
}
