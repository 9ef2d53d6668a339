/*
 * Keeps just the string result code and message; nothing here checks them, so whoever reads the
 * reply decides success from resultCode.
 */
package cn.com.velsatro.page.market.bean;

/**
 * Reply of creating a price reminder.
 */
public class PublishRemindBean {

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
