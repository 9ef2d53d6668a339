/*
 * Holds one account's trading statistics, reached through getData().getObj(), while resultCode and
 * msgInfo carry the outcome. Every field is stored as received and no method derives one value
 * from another. For example, profitPointAvg is not recomputed here from profitPoint and
 * transactionsNum.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of queryMyJourney: trading statistics of an account.
 */
public class ResMyJourneyModel {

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

        /**
         * A single object rather than a list, so one reply describes one account.
         */
        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /** Dates are dd/MM/yyyy. */
            private String createTime;
            /**
             * The first-trade and first-profit times stay strings; nothing here parses them, so
             * their format is whatever the reply holds.
             */
            private String firstBusinessTime;
            private String firstProfitTime;
            /**
             * dayNum is the only int count; a missing value reads as 0, which cannot be told apart
             * from a real zero.
             */
            private int dayNum;
            /**
             * totalRevenue, profitableTrading, profitPoint and profitPointAvg are doubles that
             * default to 0.0 when absent, the same value as a real zero.
             */
            private double totalRevenue;
            private double profitableTrading;
            private double profitPoint;
            private double profitPointAvg;
            /**
             * leverage is text here, while AccountInfoBean keeps leverage as an int, so comparing
             * the two needs a conversion.
             */
            private String leverage;
            private double tradingVolume;
            /**
             * transactionsNum is a double although it names a count, so it can hold fractions, and
             * showing it as a whole number needs a cast or rounding.
             */
            private double transactionsNum;
            /**
             * transactionCycles is kept as text with no parsing here.
             */
            private String transactionCycles;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getFirstBusinessTime() {
                return firstBusinessTime;
            }

            public void setFirstBusinessTime(String firstBusinessTime) {
                this.firstBusinessTime = firstBusinessTime;
            }

            public String getFirstProfitTime() {
                return firstProfitTime;
            }

            public void setFirstProfitTime(String firstProfitTime) {
                this.firstProfitTime = firstProfitTime;
            }

            public int getDayNum() {
                return dayNum;
            }

            public void setDayNum(int dayNum) {
                this.dayNum = dayNum;
            }

            public double getTotalRevenue() {
                return totalRevenue;
            }

            public void setTotalRevenue(double totalRevenue) {
                this.totalRevenue = totalRevenue;
            }

            public double getProfitableTrading() {
                return profitableTrading;
            }

            public void setProfitableTrading(double profitableTrading) {
                this.profitableTrading = profitableTrading;
            }

            public double getProfitPoint() {
                return profitPoint;
            }

            public void setProfitPoint(double profitPoint) {
                this.profitPoint = profitPoint;
            }

            public double getProfitPointAvg() {
                return profitPointAvg;
            }

            public void setProfitPointAvg(double profitPointAvg) {
                this.profitPointAvg = profitPointAvg;
            }

            public String getLeverage() {
                return leverage;
            }

            public void setLeverage(String leverage) {
                this.leverage = leverage;
            }

            public double getTradingVolume() {
                return tradingVolume;
            }

            public void setTradingVolume(double tradingVolume) {
                this.tradingVolume = tradingVolume;
            }

            public double getTransactionsNum() {
                return transactionsNum;
            }

            public void setTransactionsNum(double transactionsNum) {
                this.transactionsNum = transactionsNum;
            }

            public String getTransactionCycles() {
                return transactionCycles;
            }

            public void setTransactionCycles(String transactionCycles) {
                this.transactionCycles = transactionCycles;
            }
        }
    }
}
