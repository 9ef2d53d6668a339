/*
 * Wraps the getUserAccountData reply as resultCode and msgInfo over data.obj. ObjBean holds a type
 * flag and the account list, and each ListAccountBean pairs an account id with its currency.
 * Callers go through getData().getObj().getListAccount(), checking each level for null.
 */
package cn.com.velsatro.page.common.bean;

import java.util.List;

/**
 * Reply of getUserAccountData: the accounts a welfare reward can be paid to.
 */
public class NoviceWelfareAccountBean {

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

        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /** 1 when the user has accounts. */
            private int type;
            /**
             * May be null or empty even when type is 1, because nothing in this class ties the two
             * fields together.
             */
            private List<ListAccountBean> listAccount;

            /**
             * A primitive int, so an unset type reads 0, which cannot be told apart from a reply
             * that sent 0.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<ListAccountBean> getListAccount() {
                return listAccount;
            }

            public void setListAccount(List<ListAccountBean> listAccount) {
                this.listAccount = listAccount;
            }

            public static class ListAccountBean {

                /**
                 * accountId and currencyType are independent strings; nothing here checks them, so
                 * an entry may carry a null currency.
                 */
                private String accountId;
                private String currencyType;

                public String getAccountId() {
                    return accountId;
                }

                public void setAccountId(String accountId) {
                    this.accountId = accountId;
                }

                public String getCurrencyType() {
                    return currencyType;
                }

                public void setCurrencyType(String currencyType) {
                    this.currencyType = currencyType;
                }
            }
        }
    }
}
