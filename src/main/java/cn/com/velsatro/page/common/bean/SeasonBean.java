/*
 * Holds the trade/season/get reply: code and info for the status, and obj for the broker's UTC
 * offset.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Trading-server reply of trade/season/get.
 */
public class SeasonBean {

    private int code;
    private String info;
    /** Broker offset from UTC in hours. */
    private int obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * An offset of 3 puts broker time three hours ahead of UTC; 0 is also what an unset field
     * reads.
     */
    public int getObj() {
        return obj;
    }

    public void setObj(int obj) {
        this.obj = obj;
    }
}
