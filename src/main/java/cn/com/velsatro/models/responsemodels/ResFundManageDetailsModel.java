/*
 * Holds one fund-record reply as resultCode, msgInfo and data → obj. A single ObjBean serves both
 * record kinds, so only the fields that apply to the record's kind carry values and the rest stay
 * null. Every field, amounts and times included, is a String. Accessors only store and return
 * these fields.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Details of one deposit (created/pay/tran fields) or withdrawal (apply/withdraw/order fields).
 */
public class ResFundManageDetailsModel {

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

            private String userName;
            private String accountId;
            private String createdTime;
            /**
             * applyTime sits beside createdTime; which of the two is set depends on the record
             * kind, so a reader chooses by kind and must allow the other to be null.
             */
            private String applyTime;
            /**
             * The amount is text, so its format and precision are exactly as received, and
             * arithmetic needs a parse that can fail on null or malformed input.
             */
            private String amount;
            private String currency;
            /**
             * payType and withdrawMethod belong to different record kinds, so on any one record
             * one of them is expected to be null.
             */
            private String payType;
            private String withdrawMethod;
            /**
             * tranStatus and orderStatus are separate String fields for the two kinds; no mapping
             * from code to meaning is done here.
             */
            private String tranStatus;
            private String orderStatus;
            private String proccessNote;
            /**
             * failReason stays null unless the reply supplies one, and nothing here checks it
             * against either status field.
             */
            private String failReason;
            /**
             * orderNo and orderNum are distinct fields tied to different record kinds, so reading
             * the one that does not match the kind yields null.
             */
            private String orderNo;
            private String orderNum;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(String applyTime) {
                this.applyTime = applyTime;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getWithdrawMethod() {
                return withdrawMethod;
            }

            public void setWithdrawMethod(String withdrawMethod) {
                this.withdrawMethod = withdrawMethod;
            }

            public String getTranStatus() {
                return tranStatus;
            }

            public void setTranStatus(String tranStatus) {
                this.tranStatus = tranStatus;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getProccessNote() {
                return proccessNote;
            }

            public void setProccessNote(String proccessNote) {
                this.proccessNote = proccessNote;
            }

            public String getFailReason() {
                return failReason;
            }

            public void setFailReason(String failReason) {
                this.failReason = failReason;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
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
