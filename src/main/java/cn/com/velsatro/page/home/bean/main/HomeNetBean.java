package cn.com.velsatro.page.home.bean.main;

/**
 * State of the home page: refresh is true while a reload is pending; the latest notice time.
 */
public class HomeNetBean {

    private boolean refresh;
    private String noticeTime;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }
}
