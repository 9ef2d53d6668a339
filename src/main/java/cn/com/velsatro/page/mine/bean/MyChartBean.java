/*
 * Mirrors a chart reply as plain getters and setters: status text sits beside a nest of DataBean,
 * ObjBean and NetWorthBean, so a reader walks getData().getObj().getNetWorth() and checks each
 * step for null, since no level creates its child or list by default.
 */
package cn.com.velsatro.page.mine.bean;

import java.util.List;

/**
 * Equity chart: data.obj.netWorth holds one value per clearing date (yyyy-MM-dd).
 */
public class MyChartBean {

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
             * Null until setNetWorth runs; the bean makes no empty list of its own and keeps the
             * points in the order they were given.
             */
            private List<NetWorthBean> netWorth;

            public List<NetWorthBean> getNetWorth() {
                return netWorth;
            }

            public void setNetWorth(List<NetWorthBean> netWorth) {
                this.netWorth = netWorth;
            }

            public static class NetWorthBean {

                private String clearingDate;
                /**
                 * A primitive double, so if it is never set it holds Java's default 0.0 and cannot
                 * be told apart from a real zero.
                 */
                private double netWorth;

                public String getClearingDate() {
                    return clearingDate;
                }

                public void setClearingDate(String clearingDate) {
                    this.clearingDate = clearingDate;
                }

                public double getNetWorth() {
                    return netWorth;
                }

                public void setNetWorth(double netWorth) {
                    this.netWorth = netWorth;
                }
            }
        }
    }
}
