/*
 * Holds the result code and message returned after a profile update, with no data part.
 */
package cn.com.velsatro.page.wisdomnest.bean;

/**
 * Reply of a profile update.
 */
public class UserInfoUpdateBean {

    /**
     * Result code of the update; this class does not interpret it.
     */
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
