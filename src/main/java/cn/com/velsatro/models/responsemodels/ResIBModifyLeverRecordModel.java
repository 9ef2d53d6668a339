/*
 * Holds the leverage-record reply as resultCode, msgInfo and data → obj → listLeverage, where each
 * ListLeverageBean is one change with its old and new leverage, times, a status and notes. Only
 * ListLeverageBean implements Serializable, so a single record can go through Java serialization
 * while the enclosing reply classes cannot. Accessors only store and return fields.
 */
package cn.com.velsatro.models.responsemodels;

import java.io.Serializable;
import java.util.List;

/**
 * Leverage change records of an account.
 */
public class ResIBModifyLeverRecordModel {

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
             * Null until set; the list reference is kept as given, and its order is whatever the
             * setter received.
             */
            private List<ListLeverageBean> listLeverage;

            public List<ListLeverageBean> getListLeverage() {
                return listLeverage;
            }

            public void setListLeverage(List<ListLeverageBean> listLeverage) {
                this.listLeverage = listLeverage;
            }

            /**
             * Serializable with no serialVersionUID declared, so the JVM computes one from the
             * class shape; changing its fields changes that id and stops older serialized records
             * from being read back.
             */
            public static class ListLeverageBean implements Serializable {

                private String name;
                private String accountName;
                /**
                 * leverage and oldLeverage are ints that default to 0, so a record missing either
                 * one shows 0 rather than null.
                 */
                private int leverage;
                private int oldLeverage;
                /**
                 * createTime and updateTime are kept as text, and nothing here orders or parses
                 * them.
                 */
                private String createTime;
                private String updateTime;
                /** 0 pending, 1 approved, 3 rejected. */
                private int status;
                /**
                 * remark and rejectReason are separate Strings; each stays null unless the reply
                 * fills it, whatever the status.
                 */
                private String remark;
                private String rejectReason;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getAccountName() {
                    return accountName;
                }

                public void setAccountName(String accountName) {
                    this.accountName = accountName;
                }

                public int getLeverage() {
                    return leverage;
                }

                public void setLeverage(int leverage) {
                    this.leverage = leverage;
                }

                public int getOldLeverage() {
                    return oldLeverage;
                }

                public void setOldLeverage(int oldLeverage) {
                    this.oldLeverage = oldLeverage;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getRejectReason() {
                    return rejectReason;
                }

                public void setRejectReason(String rejectReason) {
                    this.rejectReason = rejectReason;
                }
            }
        }
    }
}
