/*
 * Maps the trading server's history reply: an int code, an info message and obj, a list of rows.
 * Each row carries two order identifiers, a cmd type, the symbol, volume, prices, stop loss, take
 * profit, swap, commission, profit, open and close times and a comment, plus two fields the reply
 * does not send. Because cmd 6 and 7 rows are balance and credit records rather than trades, code
 * that reads a row should check cmd before treating its price fields as trade prices.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;

/**
 * Closed orders and balance/credit records (cmd 6/7) from the trading server.
 */
public class OrderHistoryBean {

    private int code;
    private String info;
    /**
     * Here obj is the list itself, unlike KChartBean, where obj is an object that wraps data.list;
     * it is null until set.
     */
    private List<ObjBean> obj;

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

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * One history row. Prices, swap and commission are shown as sent, so they are strings; profit
     * is a number; openTime and closeTime are epoch ms in broker time. nameCn and digits are
     * filled locally from the symbol list.
     */
    public static class ObjBean {

        private String order;
        private String orderNo;
        /**
         * Compare with 6 and 7 to tell balance and credit records apart from order rows before
         * choosing how to format a row.
         */
        private int cmd;
        /**
         * A string as well, so summing or comparing lots needs a parse first; for example, "0.10"
         * parses to 0.1.
         */
        private String volume;
        private String symbol;
        /**
         * Null until filled from the symbol list, so showing it before that step gives null.
         */
        private String nameCn;
        /**
         * As strings these are never rounded here; parsing "1.23450" gives 1.2345, and formatting
         * again with digits 5 brings the trailing zero back.
         */
        private String openPrice;
        private String closePrice;
        private String stopLoss;
        private String takeProfit;
        private String swap;
        private String commission;
        /**
         * The only numeric money field, so it can be summed or checked for sign directly, while
         * swap and commission must be parsed first.
         */
        private double profit;
        /**
         * These are longs in ms, unlike the K-line timestamp, which is a string of seconds, so
         * mixing the two needs a factor of 1000.
         */
        private long openTime;
        private long closeTime;
        private String comment;
        /**
         * Stays 0 until filled from the symbol list, so make sure that fill has run before using
         * it to format a number.
         */
        private int digits;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public String getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(String openPrice) {
            this.openPrice = openPrice;
        }

        public String getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(String closePrice) {
            this.closePrice = closePrice;
        }

        public String getStopLoss() {
            return stopLoss;
        }

        public void setStopLoss(String stopLoss) {
            this.stopLoss = stopLoss;
        }

        public String getTakeProfit() {
            return takeProfit;
        }

        public void setTakeProfit(String takeProfit) {
            this.takeProfit = takeProfit;
        }

        public String getSwap() {
            return swap;
        }

        public void setSwap(String swap) {
            this.swap = swap;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public long getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(long closeTime) {
            this.closeTime = closeTime;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getDigits() {
            return digits;
        }

        public void setDigits(int digits) {
            this.digits = digits;
        }
    }
}
