package cn.com.velsatro.page.common.bean;

/**
 * An IB (rebate) account in the account list; it carries the same fields as a trading account.
 */
public class AcountIBDetail extends AcountTradeBean {
}
