package cn.com.velsatro.models.responsemodels;

/**
 * Main-server reply that carries only the result code and message.
 * Success is "V00000" or "00000000" depending on the endpoint; callers test the code they expect.
 */
public class ResBaseBean {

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
