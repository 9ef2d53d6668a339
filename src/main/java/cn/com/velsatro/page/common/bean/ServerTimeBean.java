/*
 * Holds the data/server/time reply: code and info for the status, and obj for the server clock.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Reply of data/server/time.
 */
public class ServerTimeBean {

    private int code;
    private String info;
    /** Server time in epoch milliseconds. */
    private long obj;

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
     * A long, since epoch milliseconds overflow an int; an unset value reads 0, which is the epoch
     * itself.
     */
    public long getObj() {
        return obj;
    }

    public void setObj(long obj) {
        this.obj = obj;
    }
}
