/*
 * Mirrors the reply that lists deposit methods, with plain getters and setters: status fields at
 * the top and a list of method rows under data.obj, reached via getData().getObj() after null
 * checks. Each row mixes text fields with int limits and one boolean flag, and every field has a
 * setter, so rows can be changed after they arrive.
 */
package cn.com.velsatro.page.mine.bean.deposit;

import java.util.List;

/**
 * Deposit methods available for the account.
 */
public class DepositPayTypesBean {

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
         * One deposit method. code is sent back as payType; the limits bound the amount; clicked
         * marks the selected row.
         */
        public static class ObjBean {

            private String code;
            private String name;
            /**
             * Kept as text; nothing here parses it into a duration or a number.
             */
            private String depositAging;
            /**
             * A list of lines of text, null until set; the bean neither joins nor limits them.
             */
            private List<String> typeDescs;
            private String iconUrl;
            private String depositType;
            /**
             * A path kept as text beside iconUrl; the bean builds no full address from it.
             */
            private String h5Path;
            /**
             * Whole-number bounds that read Java's default 0 when unset. For example, with min 50
             * and max 1000, 20 fails and 500 passes, but with max left at 0 a check of amount <=
             * max rejects every positive amount, so a caller treats 0 with care.
             */
            private int limitAmountMin;
            private int limitAmountMax;
            /**
             * False until set; because each row has its own flag, keeping one selection means
             * clearing the flag on the other rows whenever one is set.
             */
            private boolean clicked;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDepositAging() {
                return depositAging;
            }

            public void setDepositAging(String depositAging) {
                this.depositAging = depositAging;
            }

            public List<String> getTypeDescs() {
                return typeDescs;
            }

            public void setTypeDescs(List<String> typeDescs) {
                this.typeDescs = typeDescs;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getDepositType() {
                return depositType;
            }

            public void setDepositType(String depositType) {
                this.depositType = depositType;
            }

            public String getH5Path() {
                return h5Path;
            }

            public void setH5Path(String h5Path) {
                this.h5Path = h5Path;
            }

            public int getLimitAmountMin() {
                return limitAmountMin;
            }

            public void setLimitAmountMin(int limitAmountMin) {
                this.limitAmountMin = limitAmountMin;
            }

            public int getLimitAmountMax() {
                return limitAmountMax;
            }

            public void setLimitAmountMax(int limitAmountMax) {
                this.limitAmountMax = limitAmountMax;
            }

            public boolean isClicked() {
                return clicked;
            }

            public void setClicked(boolean clicked) {
                this.clicked = clicked;
            }
        }
    }
}
