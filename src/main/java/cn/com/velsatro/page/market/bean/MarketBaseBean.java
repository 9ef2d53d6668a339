/*
 * Holds only resultCode and msgInfo as strings with no data field, so it can read any main-server
 * reply when the payload is not needed.
 */
package cn.com.velsatro.page.market.bean;

/**
 * Plain main-server reply where only the result code matters.
 */
public class MarketBaseBean {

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
