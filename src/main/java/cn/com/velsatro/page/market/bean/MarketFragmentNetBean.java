package cn.com.velsatro.page.market.bean;

/**
 * State of the markets page: the latest notice time.
 */
public class MarketFragmentNetBean {

    private String noticeTime;

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }
}
