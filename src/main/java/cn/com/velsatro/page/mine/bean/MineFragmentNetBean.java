/*
 * Mutable holder for what the profile page and the fund and commission screens draw. It stores
 * header texts, account id and state label, account kind flags, the chart index and week switch, a
 * refresh flag and the summary figures. It has only getters and setters, with no checks or derived
 * values. A screen sets fields as data arrives and reads them when drawing. The int fields start
 * at 0 and the boolean at false, so a fresh instance reads as a live account on chart 0.
 */
package cn.com.velsatro.page.mine.bean;

/**
 * Display state of the profile page and the fund/commission screens: the header texts, the apply
 * type of the account, the chart being shown and the week switch. virtualAccountState is 0 for a
 * live account and 1 otherwise.
 */
public class MineFragmentNetBean {

    /**
     * Avatar address as received; null until set.
     */
    private String pic;
    private String userName;
    private String signContent;
    private String mt4AccountId;
    /**
     * Account state as display text, not a code.
     */
    private String mt4AccountStateStr;
    /**
     * Because the int defaults to 0, a new instance counts as live before this is set.
     */
    private int virtualAccountState;
    private int applyType;
    /**
     * A string, while applyType beside it is an int, so the two are compared differently.
     */
    private String userType;
    /**
     * Index of the chart on display; starts at 0.
     */
    private int currentChart;
    /**
     * Plain int switch; nothing here limits its range.
     */
    private int leftRightSwitch;
    /**
     * Starts false and changes only through its setter.
     */
    private boolean orderChangeRefreshData;
    /**
     * Summary figures are strings shown as set, so any number formatting happens before they are
     * stored.
     */
    private String balance;
    private String transactionsNum;
    private String tradingVolume;
    private String floatingProfitLoss;
    /**
     * The active and silent user counts are strings too, so they cannot be summed here without
     * parsing.
     */
    private String userCountActive;
    private String userCountSilent;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSignContent() {
        return signContent;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    public String getMt4AccountId() {
        return mt4AccountId;
    }

    public void setMt4AccountId(String mt4AccountId) {
        this.mt4AccountId = mt4AccountId;
    }

    public String getMt4AccountStateStr() {
        return mt4AccountStateStr;
    }

    public void setMt4AccountStateStr(String mt4AccountStateStr) {
        this.mt4AccountStateStr = mt4AccountStateStr;
    }

    public int getVirtualAccountState() {
        return virtualAccountState;
    }

    public void setVirtualAccountState(int virtualAccountState) {
        this.virtualAccountState = virtualAccountState;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getCurrentChart() {
        return currentChart;
    }

    public void setCurrentChart(int currentChart) {
        this.currentChart = currentChart;
    }

    public int getLeftRightSwitch() {
        return leftRightSwitch;
    }

    public void setLeftRightSwitch(int leftRightSwitch) {
        this.leftRightSwitch = leftRightSwitch;
    }

    public boolean isOrderChangeRefreshData() {
        return orderChangeRefreshData;
    }

    public void setOrderChangeRefreshData(boolean orderChangeRefreshData) {
        this.orderChangeRefreshData = orderChangeRefreshData;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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
