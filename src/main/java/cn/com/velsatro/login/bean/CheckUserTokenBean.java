package cn.com.velsatro.login.bean;

/**
 * Reply of user/get, used to check that the stored user token is still valid.
 */
public class CheckUserTokenBean {

    private int code;
    private String info;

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
}
