/*
 * Describes a three-level tree: data holds a list of platforms, each platform a list of account
 * types, and each account type a list of currency names. A caller walks it top-down, picking a
 * platform, then one of its account types, then a currency, so the choice at one level decides the
 * list offered at the next. Every list and object field stays null until its setter runs, so each
 * level needs a null check before it is iterated.
 */
package cn.com.velsatro.login.bean;

import java.util.List;

/**
 * Reply of getPlatFormAccountTypeCurrency: trading platforms, their account types and currencies.
 */
public class PlatFormAccountTypeCurrencyBean {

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

        /**
         * obj is a list here, unlike the replies whose obj is a single object, so a reader
         * iterates it instead of reading one result.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * platFormName and displayPlatFormName are kept as separate strings, so the text shown
             * to a user can differ from the name held beside it.
             */
            private String platFormName;
            private String displayPlatFormName;
            private List<ListPlatFormAccountTypeBean> listPlatFormAccountType;

            public String getPlatFormName() {
                return platFormName;
            }

            public void setPlatFormName(String platFormName) {
                this.platFormName = platFormName;
            }

            public String getDisplayPlatFormName() {
                return displayPlatFormName;
            }

            public void setDisplayPlatFormName(String displayPlatFormName) {
                this.displayPlatFormName = displayPlatFormName;
            }

            public List<ListPlatFormAccountTypeBean> getListPlatFormAccountType() {
                return listPlatFormAccountType;
            }

            public void setListPlatFormAccountType(List<ListPlatFormAccountTypeBean> listPlatFormAccountType) {
                this.listPlatFormAccountType = listPlatFormAccountType;
            }

            public static class ListPlatFormAccountTypeBean {

                /**
                 * accountTypeNum is a String, not a number, so two account types are compared with
                 * equals rather than ==.
                 */
                private String accountTypeNum;
                private String accountTypeName;
                private List<ListCurrencyBean> listCurrency;

                public String getAccountTypeNum() {
                    return accountTypeNum;
                }

                public void setAccountTypeNum(String accountTypeNum) {
                    this.accountTypeNum = accountTypeNum;
                }

                public String getAccountTypeName() {
                    return accountTypeName;
                }

                public void setAccountTypeName(String accountTypeName) {
                    this.accountTypeName = accountTypeName;
                }

                public List<ListCurrencyBean> getListCurrency() {
                    return listCurrency;
                }

                public void setListCurrency(List<ListCurrencyBean> listCurrency) {
                    this.listCurrency = listCurrency;
                }

                /**
                 * Wraps a single currency name in its own object instead of a bare string, so the
                 * currency list has the same element-object shape as the levels above it.
                 */
                public static class ListCurrencyBean {

                    private String currencyName;

                    public String getCurrencyName() {
                        return currencyName;
                    }

                    public void setCurrencyName(String currencyName) {
                        this.currencyName = currencyName;
                    }
                }
            }
        }
    }
}
