/*
 * Holds the trading server's reply for order lists: code and info describe the outcome, and obj
 * carries one ObjBean per order. ObjBean mixes fields the server fills with fields that other code
 * writes later. It implements Serializable so a whole order can go into a Bundle and reach another
 * screen, as the pending-order list does when it opens the modify screen. The accessors only store
 * and return values, with no validation or conversion.
 */
package cn.com.velsatro.page.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the trading-server order lists (open positions and pending orders). code 200 is
 * success; obj holds the orders.
 */
public class TradeRecordsBean {

    /**
     * Stays 0 if it is never set, and callers that test for 200 then treat the reply as a failure.
     */
    private int code;
    private String info;
    /**
     * Null when the reply carries no list, so readers check it before copying, as the
     * pending-order list does.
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
     * One open position or pending order. The server sends the order fields; bid, ask, askType,
     * bidType, minvolume, stepVolume and stopslevel are the live quote and symbol limits that the
     * quote code copies onto the shared order list, and refresh and isClicked are screen state.
     */
    public static class ObjBean implements Serializable {

        /**
         * Fixed version id used by Java serialization when an order is put into a Bundle; every
         * field type below is a primitive or String, so the whole object serializes.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Order number kept as text and sent back exactly as received, for example as the order
         * property of a cancel request.
         */
        private String order;
        private String symbol;
        private String nameCn;
        /**
         * Order type as a numeric code from the server; no value is interpreted in this class.
         */
        private int cmd;
        /**
         * Text, unlike the prices below, so it must be parsed before any arithmetic or comparison.
         */
        private String volume;
        private double openPrice;
        private double closePrice;
        private double stopLoss;
        private double takeProfit;
        /**
         * A float, unlike the double prices above, so it holds fewer significant digits than
         * openPrice or stopLoss.
         */
        private float stopLimitPrice;
        private double profit;
        private double swap;
        private double commission;
        /**
         * Opening time as a plain long; the unit is whatever the server sends.
         */
        private long openTime;
        private int digits;
        /**
         * The live quote is float while the order prices are double, so comparing bid or ask with
         * openPrice mixes two precisions.
         */
        private float bid;
        private float ask;
        /**
         * Integer markers paired with bid and ask; this class gives them no meaning, so their
         * values are defined by the code that writes them.
         */
        private int bidType;
        private int askType;
        /**
         * Each limit has a different type (float, String, int), so each needs its own conversion
         * before volume or distance checks.
         */
        private float minvolume;
        private String stepVolume;
        private int stopslevel;
        /**
         * Both start false on a new ObjBean and, since they are not transient, travel with the
         * order when it is serialized into a Bundle.
         */
        private boolean refresh;
        private boolean isClicked;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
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

        public double getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(double openPrice) {
            this.openPrice = openPrice;
        }

        public double getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(double closePrice) {
            this.closePrice = closePrice;
        }

        public double getStopLoss() {
            return stopLoss;
        }

        public void setStopLoss(double stopLoss) {
            this.stopLoss = stopLoss;
        }

        public double getTakeProfit() {
            return takeProfit;
        }

        public void setTakeProfit(double takeProfit) {
            this.takeProfit = takeProfit;
        }

        public float getStopLimitPrice() {
            return stopLimitPrice;
        }

        public void setStopLimitPrice(float stopLimitPrice) {
            this.stopLimitPrice = stopLimitPrice;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public double getSwap() {
            return swap;
        }

        public void setSwap(double swap) {
            this.swap = swap;
        }

        public double getCommission() {
            return commission;
        }

        public void setCommission(double commission) {
            this.commission = commission;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public int getDigits() {
            return digits;
        }

        public void setDigits(int digits) {
            this.digits = digits;
        }

        public float getBid() {
            return bid;
        }

        public void setBid(float bid) {
            this.bid = bid;
        }

        public float getAsk() {
            return ask;
        }

        public void setAsk(float ask) {
            this.ask = ask;
        }

        public int getBidType() {
            return bidType;
        }

        public void setBidType(int bidType) {
            this.bidType = bidType;
        }

        public int getAskType() {
            return askType;
        }

        public void setAskType(int askType) {
            this.askType = askType;
        }

        public float getMinvolume() {
            return minvolume;
        }

        public void setMinvolume(float minvolume) {
            this.minvolume = minvolume;
        }

        public String getStepVolume() {
            return stepVolume;
        }

        public void setStepVolume(String stepVolume) {
            this.stepVolume = stepVolume;
        }

        public int getStopslevel() {
            return stopslevel;
        }

        public void setStopslevel(int stopslevel) {
            this.stopslevel = stopslevel;
        }

        public boolean isRefresh() {
            return refresh;
        }

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }

        /**
         * The bean names isClicked and setClicked expose the isClicked field as a property called
         * clicked.
         */
        public boolean isClicked() {
            return isClicked;
        }

        public void setClicked(boolean isClicked) {
            this.isClicked = isClicked;
        }
    }
}
