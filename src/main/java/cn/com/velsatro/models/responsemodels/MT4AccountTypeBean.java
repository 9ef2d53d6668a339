/*
 * Holds a reply in three nested levels: resultCode and msgInfo at the top, a DataBean below them,
 * and the MT4AccountTypeObj inside that. The accessors only store and return references, so
 * nothing is checked and unset fields stay null.
 */
package cn.com.velsatro.models.responsemodels;

import cn.com.velsatro.page.common.bean.MT4AccountTypeObj;

/**
 * Reply of crm/getMt4AccountApplyType: which open-account flow applies to the user.
 */
public class MT4AccountTypeBean {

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
         * Null until set, and getData() may itself be null, so reading getData().getObj() needs a
         * null check on data first.
         */
        private MT4AccountTypeObj obj;

        public MT4AccountTypeObj getObj() {
            return obj;
        }

        public void setObj(MT4AccountTypeObj obj) {
            this.obj = obj;
        }
    }
}
