/*
 * Mirrors the home page reply with plain getters and setters and no logic: the status fields sit
 * at the top, and below data.obj two independent parts hang side by side, one object of header
 * figures and one list of start dates. A reader walks getData().getObj() and then either
 * getMyHome() or getSort(), checking each step for null, since no level creates its child or list
 * by default.
 */
package cn.com.velsatro.page.mine.bean;

import java.util.List;

/**
 * Account home page data: data.obj.myHome holds the header figures and data.obj.sort the chart
 * start dates, one per chart.
 */
public class ResMineBean {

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
             * Null until set; the header figures come as one object rather than a list.
             */
            private MyHomeBean myHome;
            /**
             * Entries carry only a date and no chart name, so a caller ties each entry to its
             * chart by its index in the list; the bean neither checks the count nor fills in
             * missing entries.
             */
            private List<SortBean> sort;

            public MyHomeBean getMyHome() {
                return myHome;
            }

            public void setMyHome(MyHomeBean myHome) {
                this.myHome = myHome;
            }

            public List<SortBean> getSort() {
                return sort;
            }

            public void setSort(List<SortBean> sort) {
                this.sort = sort;
            }

            public static class MyHomeBean {

                /**
                 * Kept as text; the bean stores the picture reference and loads nothing itself.
                 */
                private String pic;
                private String userNickName;
                private String signContent;
                /**
                 * Every figure from here down, money and counts alike, is a String, so a caller
                 * parses it before any arithmetic and must allow for null or for text that is not
                 * a number.
                 */
                private String balance;
                /**
                 * An account id as text, so leading zeros and any length survive unchanged.
                 */
                private String mt4AccountId;
                /**
                 * Kept apart from tradingVolume below; neither is derived from the other here.
                 */
                private String transactionsNum;
                private String tradingVolume;
                private String floatingProfitLoss;
                /**
                 * Active and silent user counts are two separate strings and no total is kept, so
                 * a caller adds them after parsing.
                 */
                private String userCountActive;
                private String userCountSilent;

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getUserNickName() {
                    return userNickName;
                }

                public void setUserNickName(String userNickName) {
                    this.userNickName = userNickName;
                }

                public String getSignContent() {
                    return signContent;
                }

                public void setSignContent(String signContent) {
                    this.signContent = signContent;
                }

                public String getBalance() {
                    return balance;
                }

                public void setBalance(String balance) {
                    this.balance = balance;
                }

                public String getMt4AccountId() {
                    return mt4AccountId;
                }

                public void setMt4AccountId(String mt4AccountId) {
                    this.mt4AccountId = mt4AccountId;
                }

                public String getTransactionsNum() {
                    return transactionsNum;
                }

                public void setTransactionsNum(String transactionsNum) {
                    this.transactionsNum = transactionsNum;
                }

                public String getTradingVolume() {
                    return tradingVolume;
                }

                public void setTradingVolume(String tradingVolume) {
                    this.tradingVolume = tradingVolume;
                }

                public String getFloatingProfitLoss() {
                    return floatingProfitLoss;
                }

                public void setFloatingProfitLoss(String floatingProfitLoss) {
                    this.floatingProfitLoss = floatingProfitLoss;
                }

                public String getUserCountActive() {
                    return userCountActive;
                }

                public void setUserCountActive(String userCountActive) {
                    this.userCountActive = userCountActive;
                }

                public String getUserCountSilent() {
                    return userCountSilent;
                }

                public void setUserCountSilent(String userCountSilent) {
                    this.userCountSilent = userCountSilent;
                }
            }

            /**
             * dataStartDate is null when the chart has no data yet.
             */
            public static class SortBean {

                /**
                 * Plain text, not parsed here; a caller checks for null before reading a date from
                 * it.
                 */
                private String dataStartDate;

                public String getDataStartDate() {
                    return dataStartDate;
                }

                public void setDataStartDate(String dataStartDate) {
                    this.dataStartDate = dataStartDate;
                }
            }
        }
    }
}
