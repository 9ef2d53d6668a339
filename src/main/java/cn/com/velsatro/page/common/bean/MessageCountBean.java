/*
 * Wraps the statisticsMsgCount reply as resultCode and msgInfo over data.obj. Its ObjBean carries
 * both the unread message count and the first-deposit report fields. Reading either one means
 * walking getData().getObj(), and each step is null until it is set.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Reply of statisticsMsgCount.
 */
public class MessageCountBean {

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

            /** 0 means a first deposit is to be reported. */
            private Integer ftdReport;
            /**
             * Kept as text next to currency; no parsing or conversion happens in this class.
             */
            private String amountUSD;
            private String currency;
            /** "1" when the deposit came from the app. */
            private String userSource;
            /** Messages the user has not read yet. */
            private int unreadCount;

            /**
             * A boxed Integer, so it is null when the reply leaves it out. Check for null or use
             * Integer.valueOf(0).equals(...), because unboxing null throws and null does not mean
             * the report value 0.
             */
            public Integer getFtdReport() {
                return ftdReport;
            }

            public void setFtdReport(Integer ftdReport) {
                this.ftdReport = ftdReport;
            }

            public String getAmountUSD() {
                return amountUSD;
            }

            public void setAmountUSD(String amountUSD) {
                this.amountUSD = amountUSD;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getUserSource() {
                return userSource;
            }

            public void setUserSource(String userSource) {
                this.userSource = userSource;
            }

            /**
             * No setter exists, so code can read the count but cannot assign it through this
             * class; an absent value reads 0.
             */
            public int getUnreadCount() {
                return unreadCount;
            }
        }
    }
}
