/*
 * Holds one account's balances from the second request, all as text except the boxed archive flag;
 * AcountTradeBean keeps one of these as its detailData. Because the numbers arrive as strings, a
 * caller must parse guarantee, profit, profitRate, payRate and equity before doing arithmetic. It
 * must also test for the "999.99" payRate value before treating that field as a real margin level.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Balances of one account from queryAccountInfoList, matched to the list entry by acountCd.
 */
public class AccountTradeSecondDetail {

    private String acountCd;
    /** Equity. */
    private String guarantee;
    /**
     * Kept as text; nothing in this class parses it, so a malformed value fails only where a
     * caller converts it.
     */
    private String profit;
    /** Percent of winning trades. */
    private String profitRate;
    /** Margin level in percent; "999.99" means no margin used. */
    private String payRate;
    private String equity;
    private String lastLoginDate;
    private String currencyType;
    /** True for an expired (archived) demo account. */
    private Boolean isArchive;

    public String getAcountCd() {
        return acountCd;
    }

    public void setAcountCd(String acountCd) {
        this.acountCd = acountCd;
    }

    public String getGuarantee() {
        return guarantee;
    }

    public void setGuarantee(String guarantee) {
        this.guarantee = guarantee;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public String getPayRate() {
        return payRate;
    }

    public void setPayRate(String payRate) {
        this.payRate = payRate;
    }

    public String getEquity() {
        return equity;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    /**
     * Returns the boxed value, which is null until it is set; unboxing it directly in a condition
     * then throws NullPointerException, so compare it with Boolean.TRUE instead.
     */
    public Boolean getIsArchive() {
        return isArchive;
    }

    public void setIsArchive(Boolean isArchive) {
        this.isArchive = isArchive;
    }
}
