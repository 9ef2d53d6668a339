/*
 * Plain data holder for a ranking reply, with a status code, an info text and the obj map. The
 * getters and setters only store and return these values, so obj stays null until it is set.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;
import java.util.Map;

/**
 * Market rankings: obj maps a group name (Overall, Forex, ...) to its ranked symbols.
 */
public class RankingBean {

    private int code;
    private String info;
    private Map<String, List<RankingItemBean>> obj;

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

    public Map<String, List<RankingItemBean>> getObj() {
        return obj;
    }

    public void setObj(Map<String, List<RankingItemBean>> obj) {
        this.obj = obj;
    }
}
