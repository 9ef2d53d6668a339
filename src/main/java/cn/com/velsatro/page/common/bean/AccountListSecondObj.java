/*
 * Carries the detail rows of queryAccountInfoList in one list that the getter returns as given;
 * the list is null until it is set.
 */
package cn.com.velsatro.page.common.bean;

import java.util.List;

/**
 * Account details from queryAccountInfoList.
 */
public class AccountListSecondObj {

    private List<AccountTradeSecondDetail> listTradingAccount;

    public List<AccountTradeSecondDetail> getListTradingAccount() {
        return listTradingAccount;
    }

    public void setListTradingAccount(List<AccountTradeSecondDetail> listTradingAccount) {
        this.listTradingAccount = listTradingAccount;
    }
}
