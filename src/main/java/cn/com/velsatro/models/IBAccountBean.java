/*
 * Flat holder for one account row: identity strings, a state code, the last login text, four
 * double figures and an expiry flag, each with its own getter and setter. Nothing is derived
 * inside the class; the figures are set from outside and read back unchanged.
 */
package cn.com.velsatro.models;

/**
 * An account row of the option-account list, with the figures computed for the demo card.
 */
public class IBAccountBean {

    private String acountCd;
    private String nickName;
    /** "1" or "4" waiting, "2" live, "3" demo. */
    private String state;
    private String lastLoginDate;
    /**
     * The four doubles start at 0.0 when unset, so an account whose figures were never filled
     * shows zero rather than failing.
     */
    private double activeAmount;
    private double profit;
    private double profitRate;
    private double payRate;
    private boolean isAccountExpired;

    public String getAcountCd() {
        return acountCd;
    }

    public void setAcountCd(String acountCd) {
        this.acountCd = acountCd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * lastLoginDate is held as text, so any date arithmetic needs parsing by the caller.
     */
    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public double getActiveAmount() {
        return activeAmount;
    }

    public void setActiveAmount(double activeAmount) {
        this.activeAmount = activeAmount;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(double profitRate) {
        this.profitRate = profitRate;
    }

    public double getPayRate() {
        return payRate;
    }

    public void setPayRate(double payRate) {
        this.payRate = payRate;
    }

    /**
     * isAccountExpired starts as false, so a row counts as not expired unless the setter marks it.
     */
    public boolean getIsAccountExpired() {
        return isAccountExpired;
    }

    public void setIsAccountExpired(boolean isAccountExpired) {
        this.isAccountExpired = isAccountExpired;
    }
}
