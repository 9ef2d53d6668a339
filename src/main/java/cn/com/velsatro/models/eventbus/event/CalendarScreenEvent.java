package cn.com.velsatro.models.eventbus.event;

/**
 * Filter chosen on the calendar screen: the minimum star and the area codes ("nill" for all
 * areas).
 */
public class CalendarScreenEvent {

    private int startIndex;
    private String countryCodeStr = "nill";

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getCountryCodeStr() {
        return countryCodeStr;
    }

    public void setCountryCodeStr(String countryCodeStr) {
        this.countryCodeStr = countryCodeStr;
    }
}
