/*
 * Maps the reply to a follow or unfollow request. resultCode and msgInfo give the outcome, and
 * resultType is a further string from the server that this class carries without interpreting it.
 */
package cn.com.velsatro.page.home.bean;

/**
 * Reply of following or unfollowing a calendar entry.
 */
public class CalendarRemindBean {

    private String resultCode;
    private String msgInfo;
    private String resultType;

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

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
