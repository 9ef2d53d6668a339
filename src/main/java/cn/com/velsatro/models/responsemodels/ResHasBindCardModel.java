/*
 * Carries only resultCode and msgInfo. Whether a card is bound can be read only from the code
 * string, since this class has no data field.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of the bound-card query.
 */
public class ResHasBindCardModel {

    private String resultCode;
    private String msgInfo;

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
}
