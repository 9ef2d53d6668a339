/*
 * Carries only a result code and a message, with no data part, so the outcome of the check is read
 * from resultCode alone.
 */
package cn.com.velsatro.login.bean;

/**
 * Reply of emailIsExist.
 */
public class checkEmailExistBean {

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
