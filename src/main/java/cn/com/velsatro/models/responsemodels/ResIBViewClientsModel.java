/*
 * Holds one reply listing an IB's client accounts. resultCode and msgInfo describe the outcome,
 * and data wraps a list of ObjBean rows. Each row pairs an Mt4UsersBean account (login, email,
 * balance) with that client's pipCommission, volume and profitCount. The classes only store values
 * and nothing here parses, checks or computes, so a missing data or obj stays null and a missing
 * number reads as 0.0.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * List of an IB's client accounts (active or silent customers) with commission, volume and profit.
 */
public class ResIBViewClientsModel {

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
         * A list, so one reply can carry any number of clients, including none; null and an empty
         * list are distinct values here.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            private Mt4UsersBean mt4Users;
            private double pipCommission;
            /**
             * volume is kept as received text while commission and profit are doubles, so summing
             * volumes needs a parse first.
             */
            private String volume;
            private double profitCount;

            public Mt4UsersBean getMt4Users() {
                return mt4Users;
            }

            public void setMt4Users(Mt4UsersBean mt4Users) {
                this.mt4Users = mt4Users;
            }

            public double getPipCommission() {
                return pipCommission;
            }

            public void setPipCommission(double pipCommission) {
                this.pipCommission = pipCommission;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public double getProfitCount() {
                return profitCount;
            }

            public void setProfitCount(double profitCount) {
                this.profitCount = profitCount;
            }

            /**
             * Nested inside each row, so a client's account fields are reached as
             * row.getMt4Users().getLogin(); a row without the account object returns null there.
             */
            public static class Mt4UsersBean {

                private String login;
                private String email;
                private double balance;

                public String getLogin() {
                    return login;
                }

                public void setLogin(String login) {
                    this.login = login;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public double getBalance() {
                    return balance;
                }

                public void setBalance(double balance) {
                    this.balance = balance;
                }
            }
        }
    }
}
