/*
 * Holds a parsed product-list response as plain mutable objects: a top level with code, info and a
 * list of groups; each group with a name, a size and a list of symbols; each symbol with trading
 * settings, prices and a list of per-day trading times. Every getter returns the stored field as
 * is, and every setter stores its argument without checks or conversion, so lists are shared by
 * reference with whoever set or read them. No method here derives one field from another, so each
 * field keeps the value it was given until it is set again.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;

/**
 * Top level of the response; nothing here reads code or info, so any meaning given to a code value
 * is decided by the callers.
 */
public class AllProductsListBean {

    /**
     * An unset code reads 0 and an unset info reads null.
     */
    private int code;
    private String info;
    /**
     * Null until setObj is called; getObj hands back this same list, so adding to or removing from
     * the returned list changes the bean.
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

    public static class ObjBean {

        private String groupname;
        /**
         * Stored separately from symbolList and never recomputed, so it can differ from
         * symbolList.size(); for example, size 5 with a list of 3 stays 5.
         */
        private int size;

        /**
         * Symbols of this group; null until setSymbolList is called.
         */
        private List<SymbolListBean> symbolList;

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public int  getSize() {
            return size;
        }

        public void setSize(int  size) {
            this.size = size;
        }

        public List<SymbolListBean> getSymbolList() {
            return symbolList;
        }

        public void setSymbolList(List<SymbolListBean> symbolList) {
            this.symbolList = symbolList;
        }

        /**
         * Settings and prices for one symbol, a mix of numeric and text fields stored exactly as
         * set.
         */
        public static class SymbolListBean {

            private String symbol;
            private String currency;
            /**
             * Int fields such as digits, enable, longbuy, contractsize, stopslevel and leverage
             * read 0 until set, which cannot be told apart from a real 0.
             */
            private int digits;
            private int enable;
            private int longbuy;
            /**
             * pips, margininit, open, bid and ask are float, so they carry about seven significant
             * digits; a price such as 1.234567 passed to setBid is kept as the nearest float, not
             * the exact decimal.
             */
            private float pips;
            private int contractsize;
            private String margin_currency;
            private String profit_currency;
            /**
             * These fields, and the volume, swap, tick, gtc and price-limit fields below, are
             * Strings, so a caller that needs a number must parse them and handle text that is not
             * numeric.
             */
            private String marginpercent;
            private String marginmodel;
            private float margininit;
            /**
             * Among the margin values, only marginlock is a double.
             */
            private double marginlock;
            private int stopslevel;
            private String stoplossmodel;
            private String gtc;
            private String swap;
            private String swapbuy;
            private String swapsell;
            private String swapmodel;
            private String maxvolume;
            private String minvolume;
            private String stepvolume;
            private String tickSize;
            private String tickValue;
            private int leverage;
            private float open;
            private String maxprice;
            private String minprice;
            private float bid;
            private float ask;
            /**
             * Kept apart from stopslevel; neither setter touches the other, so callers must set
             * both if both are needed.
             */
            private int stopslevelCal;
            /**
             * Per-day trading times; null until setTradetime is called, and shared by reference
             * like the other lists.
             */
            private List<TradetimeBean> tradetime;

            /**
             * A boxed Boolean that starts as false; the only setter here takes a primitive, so
             * through this class it never becomes null.
             */
            private Boolean isHotProduct=false;

            /**
             * Unboxes the field, so if the field ever held null this line would throw
             * NullPointerException.
             */
            public boolean isHotProduct() {
                return isHotProduct;
            }

            public void setHotProduct(boolean hotProduct) {
                isHotProduct = hotProduct;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public int getDigits() {
                return digits;
            }

            public void setDigits(int digits) {
                this.digits = digits;
            }

            public int getEnable() {
                return enable;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public int getLongbuy() {
                return longbuy;
            }

            public void setLongbuy(int longbuy) {
                this.longbuy = longbuy;
            }

            public float getPips() {
                return pips;
            }

            public void setPips(float pips) {
                this.pips = pips;
            }

            public int getContractsize() {
                return contractsize;
            }

            public void setContractsize(int contractsize) {
                this.contractsize = contractsize;
            }

            public String getMargin_currency() {
                return margin_currency;
            }

            public void setMargin_currency(String margin_currency) {
                this.margin_currency = margin_currency;
            }

            public String getProfit_currency() {
                return profit_currency;
            }

            public void setProfit_currency(String profit_currency) {
                this.profit_currency = profit_currency;
            }

            public String getMarginpercent() {
                return marginpercent;
            }

            public void setMarginpercent(String marginpercent) {
                this.marginpercent = marginpercent;
            }

            public String getMarginmodel() {
                return marginmodel;
            }

            public void setMarginmodel(String marginmodel) {
                this.marginmodel = marginmodel;
            }

            public float getMargininit() {
                return margininit;
            }

            public void setMargininit(float margininit) {
                this.margininit = margininit;
            }

            public double getMarginlock() {
                return marginlock;
            }

            public void setMarginlock(double marginlock) {
                this.marginlock = marginlock;
            }

            public int getStopslevel() {
                return stopslevel;
            }

            public void setStopslevel(int stopslevel) {
                this.stopslevel = stopslevel;
            }

            public String getStoplossmodel() {
                return stoplossmodel;
            }

            public void setStoplossmodel(String stoplossmodel) {
                this.stoplossmodel = stoplossmodel;
            }

            public String getGtc() {
                return gtc;
            }

            public void setGtc(String gtc) {
                this.gtc = gtc;
            }

            public String getSwap() {
                return swap;
            }

            public void setSwap(String swap) {
                this.swap = swap;
            }

            public String getSwapbuy() {
                return swapbuy;
            }

            public void setSwapbuy(String swapbuy) {
                this.swapbuy = swapbuy;
            }

            public String getSwapsell() {
                return swapsell;
            }

            public void setSwapsell(String swapsell) {
                this.swapsell = swapsell;
            }

            public String getSwapmodel() {
                return swapmodel;
            }

            public void setSwapmodel(String swapmodel) {
                this.swapmodel = swapmodel;
            }

            public String getMaxvolume() {
                return maxvolume;
            }

            public void setMaxvolume(String maxvolume) {
                this.maxvolume = maxvolume;
            }

            public String getMinvolume() {
                return minvolume;
            }

            public void setMinvolume(String minvolume) {
                this.minvolume = minvolume;
            }

            public String getStepvolume() {
                return stepvolume;
            }

            public void setStepvolume(String stepvolume) {
                this.stepvolume = stepvolume;
            }

            public String getTickSize() {
                return tickSize;
            }

            public void setTickSize(String tickSize) {
                this.tickSize = tickSize;
            }

            public String getTickValue() {
                return tickValue;
            }

            public void setTickValue(String tickValue) {
                this.tickValue = tickValue;
            }

            public int getLeverage() {
                return leverage;
            }

            public void setLeverage(int leverage) {
                this.leverage = leverage;
            }

            public float getOpen() {
                return open;
            }

            public void setOpen(float open) {
                this.open = open;
            }

            public String getMaxprice() {
                return maxprice;
            }

            public void setMaxprice(String maxprice) {
                this.maxprice = maxprice;
            }

            public String getMinprice() {
                return minprice;
            }

            public void setMinprice(String minprice) {
                this.minprice = minprice;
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

            public int getStopslevelCal() {
                return stopslevelCal;
            }

            public void setStopslevelCal(int stopslevelCal) {
                this.stopslevelCal = stopslevelCal;
            }

            public List<TradetimeBean> getTradetime() {
                return tradetime;
            }

            public void setTradetime(List<TradetimeBean> tradetime) {
                this.tradetime = tradetime;
            }

            /**
             * One day's trading times: enDay plus its list of time strings, read as
             * "Monday 00:00-24:00".
             */
            public static class TradetimeBean {

                private String enDay;
                /**
                 * Each element is one time string for enDay; the order is kept as given and is the
                 * order toString prints.
                 */
                private List<String> timeList;

                public String getEnDay() {
                    return enDay;
                }

                public void setEnDay(String enDay) {
                    this.enDay = enDay;
                }

                public List<String> getTimeList() {
                    return timeList;
                }

                public void setTimeList(List<String> timeList) {
                    this.timeList = timeList;
                }

                /**
                 * Joins timeList with comma and space after enDay and one space: for enDay Monday
                 * and timeList [00:00-12:00, 13:00-24:00] it returns "Monday 00:00-12:00,
                 * 13:00-24:00". A null or empty timeList leaves "Monday " with its trailing space,
                 * and a null enDay prints as "null".
                 */
                @Override
                public String toString() {
                    return enDay + " " + (timeList == null ? "" : android.text.TextUtils.join(", ", timeList));
                }
            }
        }
    }
}
