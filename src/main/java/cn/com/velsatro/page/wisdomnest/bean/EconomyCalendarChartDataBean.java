/*
 * Holds a reply of resultCode, msgInfo and data.obj, a list of ObjBean points. Each point pairs a
 * published value with its publish time, both kept as strings.
 */
package cn.com.velsatro.page.wisdomnest.bean;

import java.util.List;

/**
 * History of one calendar indicator: data.obj holds the published values in time order.
 */
public class EconomyCalendarChartDataBean {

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

        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * Stored as text, so any chart code must parse it itself and cope with values that are
             * not numbers.
             */
            private String actualVal;
            /**
             * Kept exactly as sent; no time parsing or zone handling happens in this class.
             */
            private String pubTime;

            public String getActualVal() {
                return actualVal;
            }

            public void setActualVal(String actualVal) {
                this.actualVal = actualVal;
            }

            public String getPubTime() {
                return pubTime;
            }

            public void setPubTime(String pubTime) {
                this.pubTime = pubTime;
            }
        }
    }
}
