/*
 * Holds a list of transfer records. Each ObjBean row gives the record id, the source account and
 * its name, the target account, currency, the requested amount and audit_amount, a status code and
 * a refusal reason. resultCode and msgInfo carry the outcome.
 */
package cn.com.velsatro.models.responsemodels;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of queryTransferAccountsRecord.
 */
public class ResTransferRecordModel {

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
         * A list, so one reply can hold many records or none; it is null when the reply omits it.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        /**
         * Only this row class implements Serializable, so a single record can go through Java
         * serialization while the outer reply and DataBean cannot; its fields are all String or
         * int, which serialize themselves.
         */
        public static class ObjBean implements Serializable {

            private String id;
            private String frommt4account;
            private String frommt4accountName;
            private String tomt4account;
            private String currency;
            /**
             * amount and audit_amount are separate strings; nothing here keeps them equal or
             * derives one from the other, and both need parsing before any arithmetic.
             */
            private String amount;
            private String audit_amount;
            /** 0 pending, 1 approved, 2 rejected. */
            private int status;
            /**
             * refuseReason is stored whatever the status holds; nothing here ties it to a rejected
             * record.
             */
            private String refuseReason;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFrommt4account() {
                return frommt4account;
            }

            public void setFrommt4account(String frommt4account) {
                this.frommt4account = frommt4account;
            }

            public String getFrommt4accountName() {
                return frommt4accountName;
            }

            public void setFrommt4accountName(String frommt4accountName) {
                this.frommt4accountName = frommt4accountName;
            }

            public String getTomt4account() {
                return tomt4account;
            }

            public void setTomt4account(String tomt4account) {
                this.tomt4account = tomt4account;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getAudit_amount() {
                return audit_amount;
            }

            public void setAudit_amount(String audit_amount) {
                this.audit_amount = audit_amount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRefuseReason() {
                return refuseReason;
            }

            public void setRefuseReason(String refuseReason) {
                this.refuseReason = refuseReason;
            }
        }
    }
}
