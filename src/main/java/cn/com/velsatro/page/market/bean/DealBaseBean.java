package cn.com.velsatro.page.market.bean;

/**
 * Reply of a single trade action (close, modify, cancel). code 200 is success; obj.order is the
 * order the server acted on.
 */
public class DealBaseBean {

    private int code;
    private String info;
    private ObjBean obj;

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

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        private String order;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
