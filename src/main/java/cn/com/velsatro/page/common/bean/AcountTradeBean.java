package cn.com.velsatro.page.common.bean;

/**
 * One trading account of the user, from queryAccountList (listTradingAccount), with the details
 * from queryAccountInfoList merged in later. Any row can be chosen as an IB (rebate) account.
 */
public class AcountTradeBean implements AcountIBDetail {

    /** Account number (login). */
    private String acountCd;
    /** "1" live, "3" demo, "0" under review, "4" waiting. */
    private String accountDealType;
    /** Becomes mt4State: "2" live, "3" demo, "5" placeholder for "no demo account". */
    private String state;
    private String nickName;
    private String accountServer;
    private String platform;
    private String currencyType;
    /** Sort key of the account list. */
    private String lastLoginTime;
    /** Balances from the second request; null until merged. */
    private AccountTradeSecondDetail detailData;
    /** "1" details found, "2" missing or failed. */
    private String secondSuccess;

    public String getAcountCd() {
        return acountCd;
    }

    public void setAcountCd(String acountCd) {
        this.acountCd = acountCd;
    }

    public String getAccountDealType() {
        return accountDealType;
    }

    public void setAccountDealType(String accountDealType) {
        this.accountDealType = accountDealType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAccountServer() {
        return accountServer;
    }

    public void setAccountServer(String accountServer) {
        this.accountServer = accountServer;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public AccountTradeSecondDetail getDetailData() {
        return detailData;
    }

    public void setDetailData(AccountTradeSecondDetail detailData) {
        this.detailData = detailData;
    }

    public String getSecondSuccess() {
        return secondSuccess;
    }

    public void setSecondSuccess(String secondSuccess) {
        this.secondSuccess = secondSuccess;
    }

    /**
     * Not a server field: true once the details mark the account as archived (an expired demo).
     */
    private Boolean accountExpired;

    /**
     * Returns a new, empty bean, used for placeholders such as the "no demo account" card or the
     * "all accounts" row. Each call gives a separate instance.
     */
    public static AcountTradeBean getInstance() {
        return new AcountTradeBean();
    }

    public boolean isAccountExpired() {
        return accountExpired != null && accountExpired;
    }

    /**
     * Accepts null, which reads back as not expired.
     */
    public void setAccountExpired(Boolean accountExpired) {
        this.accountExpired = accountExpired;
    }
}
