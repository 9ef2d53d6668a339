package cn.com.velsatro.page.common.bean;

import android.text.TextUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user's row: the user id and phone details saved at login or registration, and the
 * trading account picked afterwards. DbManager keeps exactly one row and resets it on logout.
 */
@Entity
public class UserInfoDetail {
    @Id(autoincrement = true)
    private Long id;
    private String userId;
    private String userTel;
    private String countryCode;
    private String areaCode;
    private String accountCd;

    @Generated
    public UserInfoDetail(Long id, String userId, String userTel, String countryCode,
            String areaCode, String accountCd) {
        this.id = id;
        this.userId = userId;
        this.userTel = userTel;
        this.countryCode = countryCode;
        this.areaCode = areaCode;
        this.accountCd = accountCd;
    }

    @Generated
    public UserInfoDetail() {
    }

    /**
     * Logged in once a trading account has been chosen (AcountManagerPresenter stores it). The row
     * is reset on logout, so this turns false again.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(accountCd);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserTel() {
        return this.userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAreaCode() {
        return this.areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAccountCd() {
        return this.accountCd;
    }

    public void setAccountCd(String accountCd) {
        this.accountCd = accountCd;
    }
}
