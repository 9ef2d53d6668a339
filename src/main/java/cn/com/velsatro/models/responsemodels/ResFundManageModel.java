/*
 * Holds the fund-index reply as resultCode, msgInfo and data → obj. obj combines a profit figure
 * and an account id with a list of FundFlowsBean rows, one per deposit or withdrawal. Each row
 * carries a code that tells the two kinds apart, along with text, an amount, a status and an order
 * number. Accessors only store and return references, so the row list is the same object that was
 * passed to the setter.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of the fund index: closed profit and the list of deposits and withdrawals.
 */
public class ResFundManageModel {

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
             * A primitive double, unlike the String amounts in the rows, so a missing profit reads
             * as 0.0.
             */
            private double profit;
            private String accountId;
            /**
             * Null when never set, and nothing here replaces it with an empty list, so a missing
             * list and an empty one are different states.
             */
            private List<FundFlowsBean> fundFlows;

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }

            public List<FundFlowsBean> getFundFlows() {
                return fundFlows;
            }

            public void setFundFlows(List<FundFlowsBean> fundFlows) {
                this.fundFlows = fundFlows;
            }

            public static class FundFlowsBean {

                /**
                 * action holds text while actionCode carries the code for the row kind; the two
                 * are set independently and nothing keeps them consistent.
                 */
                private String action;
                /** "00" deposit, "01" withdrawal. */
                private String actionCode;
                /**
                 * amount and amountflag are both Strings stored separately, and no relation
                 * between them is enforced here.
                 */
                private String amount;
                private String amountflag;
                /**
                 * The status is kept as received, and no mapping of its values is done in this
                 * class.
                 */
                private String status;
                /**
                 * orderNo is the row's only identifying field; rows with equal orderNo are neither
                 * merged nor rejected.
                 */
                private String orderNo;

                public String getAction() {
                    return action;
                }

                public void setAction(String action) {
                    this.action = action;
                }

                public String getActionCode() {
                    return actionCode;
                }

                public void setActionCode(String actionCode) {
                    this.actionCode = actionCode;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getAmountflag() {
                    return amountflag;
                }

                public void setAmountflag(String amountflag) {
                    this.amountflag = amountflag;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getOrderNo() {
                    return orderNo;
                }

                public void setOrderNo(String orderNo) {
                    this.orderNo = orderNo;
                }
            }
        }
    }
}
