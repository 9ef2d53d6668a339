/*
 * Holds a trading-server account snapshot: obj carries balance, credit, equity, margin used and
 * leverage. Unlike the resultCode string of the other replies, the outcome here is an int code
 * with an info message.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Trading-server reply of trade/account/info; code 200 is success.
 */
public class AccountInfoBean {

    private int code;
    private String info;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        /**
         * The amounts are doubles that default to 0.0 when absent, and nothing here relates them,
         * so equity is not recomputed from balance and credit.
         */
        private double balance;
        private double credit;
        private double equity;
        private double marginused;
        /**
         * leverage is an int with a getter but no setter, so code outside this class can read it
         * but not assign it.
         */
        private int leverage;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getCredit() {
            return credit;
        }

        public void setCredit(double credit) {
            this.credit = credit;
        }

        public double getEquity() {
            return equity;
        }

        public void setEquity(double equity) {
            this.equity = equity;
        }

        public double getMarginused() {
            return marginused;
        }

        public void setMarginused(double marginused) {
            this.marginused = marginused;
        }

        public int getLeverage() {
            return leverage;
        }
    }
}
