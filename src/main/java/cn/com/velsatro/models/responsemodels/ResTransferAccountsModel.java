/*
 * Describes the accounts a transfer can use: data.obj holds the user's uid plus two lists. One
 * lists source accounts with their available balance, and the other lists target accounts with
 * their account type. Both row classes have code and currency fields but are separate types, so a
 * source row cannot be passed where a target row is expected. The two lists are independent, and
 * nothing here stops the same code appearing in both.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of queryTransferAccountList: the accounts money can move from and to.
 */
public class ResTransferAccountsModel {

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

            private String uid;
            /**
             * Null and empty are distinct: null when the reply omits the list, empty when it lists
             * no accounts.
             */
            private List<FromMT4AccountListBean> fromMT4AccountList;
            private List<ToMT4AccountListBean> toMT4AccountList;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public List<FromMT4AccountListBean> getFromMT4AccountList() {
                return fromMT4AccountList;
            }

            public void setFromMT4AccountList(List<FromMT4AccountListBean> fromMT4AccountList) {
                this.fromMT4AccountList = fromMT4AccountList;
            }

            public List<ToMT4AccountListBean> getToMT4AccountList() {
                return toMT4AccountList;
            }

            public void setToMT4AccountList(List<ToMT4AccountListBean> toMT4AccountList) {
                this.toMT4AccountList = toMT4AccountList;
            }

            public static class FromMT4AccountListBean {

                /**
                 * code is an int here while transfer records keep account numbers as strings, so
                 * matching the two needs a conversion.
                 */
                private int code;
                private String currency;
                /**
                 * availableBalance is text, not a number; comparing it with an entered amount
                 * needs parsing first, and a null or non-numeric value fails that parse.
                 */
                private String availableBalance;

                public int getCode() {
                    return code;
                }

                public void setCode(int code) {
                    this.code = code;
                }

                public String getCurrency() {
                    return currency;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public String getAvailableBalance() {
                    return availableBalance;
                }

                public void setAvailableBalance(String availableBalance) {
                    this.availableBalance = availableBalance;
                }
            }

            public static class ToMT4AccountListBean {

                private int code;
                private String currency;
                /** "3" is a demo account. */
                private String mt4AccountType;

                public int getCode() {
                    return code;
                }

                public void setCode(int code) {
                    this.code = code;
                }

                public String getCurrency() {
                    return currency;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public String getMt4AccountType() {
                    return mt4AccountType;
                }

                public void setMt4AccountType(String mt4AccountType) {
                    this.mt4AccountType = mt4AccountType;
                }
            }
        }
    }
}
