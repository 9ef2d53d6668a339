/*
 * Mirrors the coupon list reply with plain getters and setters: status fields at the top and,
 * under data.obj, a list of coupon rows that a reader reaches via getData().getObj(), checking
 * each step for null since no level creates its child or list. The rows mix primitive numbers,
 * which read 0 when unset, with text fields, which stay null.
 */
package cn.com.velsatro.page.mine.bean.coupon;

import java.util.List;

/**
 * Coupons of the account.
 */
public class CouponListBean {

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
         * One coupon. stime and etime are date-time strings; limitMinDeposit is a whole number as
         * text or empty.
         */
        public static class ObjBean {

            /**
             * Both ids are long, so values past the int range fit; couponId and userCouponId are
             * separate fields and nothing here ties one to the other.
             */
            private long couponId;
            private long userCouponId;
            /**
             * An int type code; unset, it reads 0, and the bean gives no meaning to any value.
             */
            private int couponType;
            private String couponTitle;
            /**
             * An int, so it holds no fraction; amountDes beside it is separate text and is not
             * built from amount here.
             */
            private int amount;
            private String amountDes;
            /**
             * Check for empty text before turning this into a number, since Integer.parseInt
             * throws NumberFormatException on an empty string.
             */
            private String limitMinDeposit;
            /**
             * Text, not a number, and not computed here from stime and etime; those two can only
             * be compared after the caller parses them.
             */
            private String remainDays;
            private String stime;
            private String etime;
            /**
             * A link kept as text; the bean opens nothing.
             */
            private String infoUrl;

            public long getCouponId() {
                return couponId;
            }

            public void setCouponId(long couponId) {
                this.couponId = couponId;
            }

            public long getUserCouponId() {
                return userCouponId;
            }

            public void setUserCouponId(long userCouponId) {
                this.userCouponId = userCouponId;
            }

            public int getCouponType() {
                return couponType;
            }

            public void setCouponType(int couponType) {
                this.couponType = couponType;
            }

            public String getCouponTitle() {
                return couponTitle;
            }

            public void setCouponTitle(String couponTitle) {
                this.couponTitle = couponTitle;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getAmountDes() {
                return amountDes;
            }

            public void setAmountDes(String amountDes) {
                this.amountDes = amountDes;
            }

            public String getLimitMinDeposit() {
                return limitMinDeposit;
            }

            public void setLimitMinDeposit(String limitMinDeposit) {
                this.limitMinDeposit = limitMinDeposit;
            }

            public String getRemainDays() {
                return remainDays;
            }

            public void setRemainDays(String remainDays) {
                this.remainDays = remainDays;
            }

            public String getStime() {
                return stime;
            }

            public void setStime(String stime) {
                this.stime = stime;
            }

            public String getEtime() {
                return etime;
            }

            public void setEtime(String etime) {
                this.etime = etime;
            }

            public String getInfoUrl() {
                return infoUrl;
            }

            public void setInfoUrl(String infoUrl) {
                this.infoUrl = infoUrl;
            }
        }
    }
}
