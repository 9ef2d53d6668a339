/*
 * Wraps the queryAccountInfoList reply in layers: resultCode and msgInfo at the top, then data,
 * then obj holding the list of detail rows. Callers reach the details through getData().getObj(),
 * and every level stays null until it is set, so each needs a null check.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Reply of queryAccountInfoList.
 */
public class AccountListSecondBean {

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

        private AccountListSecondObj obj;

        public AccountListSecondObj getObj() {
            return obj;
        }

        public void setObj(AccountListSecondObj obj) {
            this.obj = obj;
        }
    }
}
