/*
 * Carries only resultCode and msgInfo for the hot-search query; this class keeps no list of terms,
 * only the status and message.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of the hot-search query.
 */
public class ResSearchModel {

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
