/*
 * Groups symbols by product group: each ShareGoodsBean names a group and holds its DataBean
 * symbols. Each DataBean joins a symbol's trading specification with its latest quote fields: bid,
 * ask, bidType, askType, rose, maxPrice and minPrice. Trade-time entries reuse the
 * AllProductsListBean types directly. Because the same DataBean instances are shared and posted on
 * the EventBus, a setter call on one is seen by every holder of that instance.
 */
package cn.com.velsatro.page.common.bean;

import cn.com.velsatro.page.market.bean.AllProductsListBean;
import java.util.List;

/**
 * One product group with its symbols, as kept in VFXSdkUtils.shareGoodList.
 */
public class ShareGoodsBean {

    /** Product group, e.g. "Forex". */
    private String groupName;
    /**
     * Null until it is set; the order is whatever list the setter was given.
     */
    private List<DataBean> symbols;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<DataBean> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<DataBean> symbols) {
        this.symbols = symbols;
    }

    /**
     * One symbol as the app keeps it: the product-list specification plus the latest quote.
     * Instances are shared through VFXSdkUtils.symbolList and also posted on the EventBus when a
     * symbol changes.
     */
    public static class DataBean {

        /** Symbol code, e.g. "EURUSD". */
        private String nameEn;
        private String nameCn;
        /**
         * Number of decimals used for prices: with digits 5, a price shows five decimals, as in
         * 1.08234.
         */
        private int digits;
        /** 2 tradable, 1 view/close only, anything else hidden. */
        private int enable;
        /**
         * Stored as a float, which holds about seven significant digits. A price like 1.08234
         * survives, but a large price with many decimals can lose its last digits.
         */
        private float bid;
        private float ask;
        /** Last tick direction: 1 up, 2 down, 0 unchanged. */
        private int bidType;
        /**
         * Uses the same codes as bidType but is tracked separately for the ask side, since bid and
         * ask can tick in different directions.
         */
        private int askType;
        /** Percent change against open. */
        private float rose;
        /**
         * The opening price that rose is measured against: with open 1.0800 and a price of 1.0854,
         * rose is 0.5, from (1.0854 - 1.0800) / 1.0800 x 100.
         */
        private float open;
        /** Day high. */
        private float maxPrice;
        /** Day low. */
        private float minPrice;
        /** Minimum stop distance in points. */
        private int stopslevel;
        /**
         * Order volume limits in lots: with minvolume 0.01, maxvolume 100 and stepVolume 0.01, the
         * sizes in range are 0.01, 0.02 and so on up to 100.
         */
        private float minvolume;
        private float maxvolume;
        /**
         * Kept as a String while the volume limits are floats, so it must be parsed before
         * comparing or stepping.
         */
        private String stepVolume;
        private float pips;
        /**
         * Per-symbol leverage, separate from the account leverage in ShareAccountBean.
         */
        private int leverage;
        /**
         * Units per lot as an int: with 100000, one lot of EURUSD is 100000 euros.
         */
        private int contractsize;
        private String gtc;
        private String stopLossModel;
        private String swapmodel;
        /**
         * swapbuy, swapsell and swap are text and are not parsed in this class; a caller converts
         * them before use.
         */
        private String swapbuy;
        private String swapsell;
        private String swap;
        private String marginModel;
        /**
         * Initial margin is a float while marginlock is a double, so mixing them in arithmetic
         * widens the result to double.
         */
        private float marginInit;
        private double marginlock;
        /**
         * Uses the product list's nested trade-time type directly, so this bean depends on the
         * structure of AllProductsListBean.
         */
        private List<AllProductsListBean.ObjBean.SymbolListBean.TradetimeBean> tradetime;
        /** Whether the symbol is in the watchlist. */
        private boolean isAddOptional;

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public int getDigits() {
            return digits;
        }

        public void setDigits(int digits) {
            this.digits = digits;
        }

        /**
         * An unset field reads 0, which falls under "hidden".
         */
        public int getEnable() {
            return enable;
        }

        public void setEnable(int enable) {
            this.enable = enable;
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

        /**
         * Reads 0, unchanged, until a tick sets it.
         */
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

        public float getRose() {
            return rose;
        }

        public void setRose(float rose) {
            this.rose = rose;
        }

        public float getOpen() {
            return open;
        }

        public void setOpen(float open) {
            this.open = open;
        }

        public float getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(float maxPrice) {
            this.maxPrice = maxPrice;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(float minPrice) {
            this.minPrice = minPrice;
        }

        public int getStopslevel() {
            return stopslevel;
        }

        public void setStopslevel(int stopslevel) {
            this.stopslevel = stopslevel;
        }

        public float getMinvolume() {
            return minvolume;
        }

        public void setMinvolume(float minvolume) {
            this.minvolume = minvolume;
        }

        public float getMaxvolume() {
            return maxvolume;
        }

        public void setMaxvolume(float maxvolume) {
            this.maxvolume = maxvolume;
        }

        public String getStepVolume() {
            return stepVolume;
        }

        public void setStepVolume(String stepVolume) {
            this.stepVolume = stepVolume;
        }

        public float getPips() {
            return pips;
        }

        public void setPips(float pips) {
            this.pips = pips;
        }

        public int getLeverage() {
            return leverage;
        }

        public void setLeverage(int leverage) {
            this.leverage = leverage;
        }

        public int getContractsize() {
            return contractsize;
        }

        public void setContractsize(int contractsize) {
            this.contractsize = contractsize;
        }

        public String getGtc() {
            return gtc;
        }

        public void setGtc(String gtc) {
            this.gtc = gtc;
        }

        public String getStopLossModel() {
            return stopLossModel;
        }

        public void setStopLossModel(String stopLossModel) {
            this.stopLossModel = stopLossModel;
        }

        public String getSwapmodel() {
            return swapmodel;
        }

        public void setSwapmodel(String swapmodel) {
            this.swapmodel = swapmodel;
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

        public String getSwap() {
            return swap;
        }

        public void setSwap(String swap) {
            this.swap = swap;
        }

        public String getMarginModel() {
            return marginModel;
        }

        public void setMarginModel(String marginModel) {
            this.marginModel = marginModel;
        }

        public float getMarginInit() {
            return marginInit;
        }

        public void setMarginInit(float marginInit) {
            this.marginInit = marginInit;
        }

        public double getMarginlock() {
            return marginlock;
        }

        public void setMarginlock(double marginlock) {
            this.marginlock = marginlock;
        }

        public List<AllProductsListBean.ObjBean.SymbolListBean.TradetimeBean> getTradetime() {
            return tradetime;
        }

        public void setTradetime(List<AllProductsListBean.ObjBean.SymbolListBean.TradetimeBean> tradetime) {
            this.tradetime = tradetime;
        }

        /**
         * Defaults to false, so a symbol counts as outside the watchlist until the setter marks
         * it.
         */
        public boolean isAddOptional() {
            return isAddOptional;
        }

        public void setIsAddOptional(boolean isAddOptional) {
            this.isAddOptional = isAddOptional;
        }
    }
}
