package cn.com.velsatro.page.common.bean;

import java.io.Serializable;

/**
 * Update information found by the version check. Serializable because it is passed to UpdateActivity.
 */
public class MainNetBean implements Serializable {

    /** 1 forces the update; 2 only shows a red dot. */
    private int forceFlag;
    private String updateVersionName;
    private String updateContetn;
    private String appUpdateUrl;

    public int getForceFlag() {
        return forceFlag;
    }

    public void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }

    public String getUpdateVersionName() {
        return updateVersionName;
    }

    public void setUpdateVersionName(String updateVersionName) {
        this.updateVersionName = updateVersionName;
    }

    public String getUpdateContetn() {
        return updateContetn;
    }

    public void setUpdateContetn(String updateContetn) {
        this.updateContetn = updateContetn;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public void setAppUpdateUrl(String appUpdateUrl) {
        this.appUpdateUrl = appUpdateUrl;
    }
}
