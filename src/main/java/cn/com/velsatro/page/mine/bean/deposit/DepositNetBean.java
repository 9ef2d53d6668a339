/*
 * Mutable holder of setting values with defaults: display language, time zone, a display mode, a
 * fastFlat string, a first-entry flag, update-prompt data (forceFlag, version name, updateContetn,
 * URL) and a move pair of indices with a moveFromNameEn string. Every one of the twelve fields has
 * a plain getter and setter with no validation or conversion, so a reader always gets back exactly
 * the value last stored, or the field's default.
 */
package cn.com.velsatro.page.mine.bean.deposit;

public class DepositNetBean {
    /**
     * The default keeps its three leading spaces, and getLanguage returns it untrimmed, so any
     * code comparing against this value must include them.
     */
    private String language = "   简体中文";
    private String timeZone = "GMT+8";
    private String display = "绿涨红跌";
    /**
     * fastFlat starts as an empty string rather than null, unlike the update fields below.
     */
    private String fastFlat = "";
    /**
     * A new instance reports true until setFirstIn(false) is called.
     */
    private boolean isFirstIn = true;
    private int forceFlag = 0;
    /**
     * These three update fields and moveFromNameEn have no initialiser, so they stay null until a
     * setter assigns them.
     */
    private String updateVersionName;
    private String updateContetn;
    private String appUpdateUrl;
    private String moveFromNameEn;
    /**
     * Both move indices start at 0, so an unset pair looks like a move from index 0 to index 0.
     */
    private int moveFromIndex =0;
    private int moveToIndex =0;


    /**
     * The boolean accessor pair isFirstIn/setFirstIn follows the JavaBeans pattern for a property
     * named firstIn, not isFirstIn.
     */
    public boolean isFirstIn() {
        return isFirstIn;
    }

    public void setFirstIn(boolean firstIn) {
        isFirstIn = firstIn;
    }

    public String getFastFlat() {
        return fastFlat;
    }

    public void setFastFlat(String fastFlat) {
        this.fastFlat = fastFlat;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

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

    public String getMoveFromNameEn() {
        return moveFromNameEn;
    }

    public void setMoveFromNameEn(String moveFromNameEn) {
        this.moveFromNameEn = moveFromNameEn;
    }

    public int getMoveFromIndex() {
        return moveFromIndex;
    }

    public void setMoveFromIndex(int moveFromIndex) {
        this.moveFromIndex = moveFromIndex;
    }

    public int getMoveToIndex() {
        return moveToIndex;
    }

    public void setMoveToIndex(int moveToIndex) {
        this.moveToIndex = moveToIndex;
    }
}
