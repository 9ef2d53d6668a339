/*
 * Holds the setup screen's values as plain strings with getters and setters. appUpdateUrl is the
 * only field without a starting value and stays null until set. The setters accept null, so a
 * later call can still make any getter return null.
 */
package cn.com.velsatro.page.home.bean;

/**
 * Settings shown on the setup screen, filled from the us000x items. Defaults keep the getters non-
 * null before the server answers.
 */
public class SetupNetBean {

    private String language = "";
    /**
     * Stays "GMT+8" until setTimeZone is called with the server's zone.
     */
    private String timeZone = "GMT+8";
    private String display = "0";
    private String fastFlat = "";
    private String appUpdateUrl;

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

    public String getFastFlat() {
        return fastFlat;
    }

    public void setFastFlat(String fastFlat) {
        this.fastFlat = fastFlat;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public void setAppUpdateUrl(String appUpdateUrl) {
        this.appUpdateUrl = appUpdateUrl;
    }
}
