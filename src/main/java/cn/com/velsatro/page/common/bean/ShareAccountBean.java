package cn.com.velsatro.page.common.bean;

/**
 * The current trading account as kept by VFXSdkUtils: balances from trade/account/info, with
 * profit, equity, free margin and margin level recomputed from the live positions.
 */
public class ShareAccountBean {

    private String accountCurrency;
    private double balance;
    private double credit;
    private double equity;
    private double profit;
    private double marginUsed;
    private double marginAvailable;
    private double marginLevel;
    private int leverage;

    public String getAccountCurrency() {
        return accountCurrency;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getEquity() {
        return equity;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    /** Floating result of the open positions: profit plus swap plus commission. */
    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getMarginUsed() {
        return marginUsed;
    }

    public void setMarginUsed(double marginUsed) {
        this.marginUsed = marginUsed;
    }

    public void setMarginAvailable(double marginAvailable) {
        this.marginAvailable = marginAvailable;
    }

    /** equity / marginUsed * 100, or 0 without margin. */
    public double getMarginLevel() {
        return marginLevel;
    }

    public void setMarginLevel(double marginLevel) {
        this.marginLevel = marginLevel;
    }

    /** The account's leverage (1:n), from trade/account/info. */
    public int getLeverage() {
        return leverage;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }
}
