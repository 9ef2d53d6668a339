package cn.com.velsatro.page.common.bean;

/**
 * An IB (rebate) account in the account list. Every trading account row can be chosen as one, so
 * {@link AcountTradeBean} implements it.
 */
public interface AcountIBDetail {

    String getAcountCd();

    String getAccountServer();

    AccountTradeSecondDetail getDetailData();
}
