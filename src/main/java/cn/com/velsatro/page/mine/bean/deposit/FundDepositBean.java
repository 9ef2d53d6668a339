/*
 * Mirrors the reply to a deposit order with plain getters and setters, the two result values one
 * level under data.obj, which a reader reaches via getData().getObj() after null checks at each
 * step.
 */
package cn.com.velsatro.page.mine.bean.deposit;

/**
 * New deposit order: the pay type to use and the order number.
 */
public class FundDepositBean {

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

            /**
             * Text, compared as a code; the bean does not check it against any list of pay types.
             */
            private String actPayType;
            /**
             * A String, so leading zeros and letters survive unchanged.
             */
            private String orderNum;

            public String getActPayType() {
                return actPayType;
            }

            public void setActPayType(String actPayType) {
                this.actPayType = actPayType;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }
        }
    }
}
