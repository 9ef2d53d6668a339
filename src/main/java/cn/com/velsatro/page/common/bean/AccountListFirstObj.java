/*
 * Holds the account rows of the queryAccountList reply in one list, which is null until the setter
 * is called and is returned as given.
 */
package cn.com.velsatro.page.common.bean;

import java.util.List;

/**
 * The user's accounts from queryAccountList.
 */
public class AccountListFirstObj {

    private List<AcountTradeBean> listTradingAccount;

    public List<AcountTradeBean> getListTradingAccount() {
        return listTradingAccount;
    }

    public void setListTradingAccount(List<AcountTradeBean> listTradingAccount) {
        this.listTradingAccount = listTradingAccount;
    }
}
