/*
 * Data holder for the movers reply: code and info, then obj with two separate lists. BuyBean and
 * SellBean have the same fields but are distinct types, so a list of one cannot be passed where
 * the other is expected, and shared handling needs separate code or copying. The accessors only
 * store and return values.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;

/**
 * Biggest movers from the trading server, split into rising (buy) and falling (sell) symbols.
 */
public class VolatileProductsListBean {

    private int code;
    private String info;
    /**
     * A single object rather than a list; it is null when not set, so check obj before reading
     * either list.
     */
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

        /**
         * Either list can be null or empty, independently of the other.
         */
        private List<BuyBean> buy;
        private List<SellBean> sell;

        public List<BuyBean> getBuy() {
            return buy;
        }

        public void setBuy(List<BuyBean> buy) {
            this.buy = buy;
        }

        public List<SellBean> getSell() {
            return sell;
        }

        public void setSell(List<SellBean> sell) {
            this.sell = sell;
        }

        /**
         * One symbol in the rising list.
         */
        public static class BuyBean {

            private String symbol;
            private String symbolCN;
            /**
             * Change and price are text; parse them before sorting or colouring, in whatever
             * format the server chose.
             */
            private String percentageChange;
            private String price;

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getSymbolCN() {
                return symbolCN;
            }

            public void setSymbolCN(String symbolCN) {
                this.symbolCN = symbolCN;
            }

            public String getPercentageChange() {
                return percentageChange;
            }

            public void setPercentageChange(String percentageChange) {
                this.percentageChange = percentageChange;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * Mirrors BuyBean field for field; the two are separate only as types.
         */
        public static class SellBean {

            private String symbol;
            private String symbolCN;
            private String percentageChange;
            private String price;

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getSymbolCN() {
                return symbolCN;
            }

            public void setSymbolCN(String symbolCN) {
                this.symbolCN = symbolCN;
            }

            public String getPercentageChange() {
                return percentageChange;
            }

            public void setPercentageChange(String percentageChange) {
                this.percentageChange = percentageChange;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
