package cn.com.velsatro.page.home.bean.main;

/**
 * State of the home page: refresh is true while a reload is pending.
 */
public class HomeNetBean {

    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
