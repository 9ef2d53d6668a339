/*
 * Carries the crm/getMt4AccountApplyType payload: a status code in applyTpe, a user type, a
 * video-authentication flag and the list of account types the user may apply for.
 */
package cn.com.velsatro.page.common.bean;

import java.util.List;

/**
 * Payload of crm/getMt4AccountApplyType.
 */
public class MT4AccountTypeObj {

    /** 0 under review, 2 same-name account, 6 force logout, 1/3/4/5/7 open-account flow. */
    private int applyTpe;
    private String userType;
    /**
     * A primitive int, so an unset value reads 0 rather than null.
     */
    private int isVideoAuthentication;
    private List<Mt4AccountApplyTypeBeanList> listMt4AccountApplyType;

    /**
     * Because applyTpe is a primitive int, an unset field returns 0, which is the same as the
     * under-review code rather than a distinct "absent" value.
     */
    public int getApplyTpe() {
        return applyTpe;
    }

    public void setApplyTpe(int applyTpe) {
        this.applyTpe = applyTpe;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getIsVideoAuthentication() {
        return isVideoAuthentication;
    }

    public void setIsVideoAuthentication(int isVideoAuthentication) {
        this.isVideoAuthentication = isVideoAuthentication;
    }

    public List<Mt4AccountApplyTypeBeanList> getListMt4AccountApplyType() {
        return listMt4AccountApplyType;
    }

    public void setListMt4AccountApplyType(List<Mt4AccountApplyTypeBeanList> listMt4AccountApplyType) {
        this.listMt4AccountApplyType = listMt4AccountApplyType;
    }
}
