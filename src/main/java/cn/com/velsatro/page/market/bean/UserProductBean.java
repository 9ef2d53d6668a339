/*
 * Data holder for the watchlist reply: resultCode and msgInfo report the outcome as text, and data
 * wraps the list of entries. The watchlist page accepts resultCode "00000000" and "00000001" and
 * turns each entry's prodCode into the stored list, checking data and data.obj for null first.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;

/**
 * Watchlist of the account: data.obj lists the product codes.
 */
public class UserProductBean {

    /**
     * A String, unlike the int codes of the trading-server beans, so compare it with equals.
     */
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

        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        /**
         * One watchlist entry. nameCn is filled in locally from the symbol list.
         */
        public static class ObjBean {

            private String prodCode;
            private String nameCn;

            /**
             * Empty constructor kept beside the one-argument one, so the class can still be built
             * with no arguments, as reflective mappers commonly do.
             */
            public ObjBean() {
            }

            /**
             * Builds an entry from a product code alone; nameCn stays null until it is set.
             */
            public ObjBean(String prodCode) {
                this.prodCode = prodCode;
            }

            public String getProdCode() {
                return prodCode;
            }

            public void setProdCode(String prodCode) {
                this.prodCode = prodCode;
            }

            public String getNameCn() {
                return nameCn;
            }

            public void setNameCn(String nameCn) {
                this.nameCn = nameCn;
            }
        }
    }
}
