package cn.com.velsatro.page.wisdomnest.bean;

/**
 * Query of the calendar list: the day (yyyy-MM-dd), the minimum star and the area codes. star 0
 * and areaCode "nill" mean no filter.
 */
public class EconomyCalendarListNetBean {

    private String queryDate;
    private int star;
    private String areaCode = "nill";

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
