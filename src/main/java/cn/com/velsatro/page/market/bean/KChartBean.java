/*
 * Maps the history reply: an int code, an info message and obj.data.list, where each bar has a
 * timestamp and open, high, low, close and volume. The status is an int code rather than the
 * string resultCode used by the main-server beans in this package. Readers walk
 * getObj().getData().getList(), and each level is null until set.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;

/**
 * K-line history from the trading server: obj.data.list holds the bars in ascending time order.
 */
public class KChartBean {

    /**
     * An int, so it reads 0 until set, never null; a missing code cannot be told apart from a code
     * of 0.
     */
    private int code;
    private String info;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One bar. timestamp is epoch seconds in broker time, sent as a string.
             */
            public static class ListBean {

                /**
                 * Kept as a string, so it must be parsed before any time math; for example "60"
                 * parses to 60 seconds, and multiplying by 1000 gives 60000 ms for Date or
                 * Calendar.
                 */
                private String timestamp;
                /**
                 * Prices are raw doubles, and no digit count is kept here, so rounding for display
                 * has to use the symbol's digits.
                 */
                private double open;
                private double high;
                private double low;
                private double close;
                /**
                 * A double like the prices, so fractional volumes are kept rather than cut to
                 * whole numbers.
                 */
                private double volume;

                public String getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public double getOpen() {
                    return open;
                }

                public void setOpen(double open) {
                    this.open = open;
                }

                public double getHigh() {
                    return high;
                }

                public void setHigh(double high) {
                    this.high = high;
                }

                public double getLow() {
                    return low;
                }

                public void setLow(double low) {
                    this.low = low;
                }

                public double getClose() {
                    return close;
                }

                public void setClose(double close) {
                    this.close = close;
                }

                public double getVolume() {
                    return volume;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }
            }
        }
    }
}
