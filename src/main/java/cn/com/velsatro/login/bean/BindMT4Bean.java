package cn.com.velsatro.login.bean;

/**
 * Trading-server reply of trade/account/login.
 */
public class BindMT4Bean {

    /** 200 success; see the trading-server codes for stale tokens and expired demos. */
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

        /** Trade token (mt4Token) for later trade calls. */
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
