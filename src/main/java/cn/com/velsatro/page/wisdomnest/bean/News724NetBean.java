/*
 * Holds a last-refresh timestamp and a load-more ban flag behind plain getters and setters; the
 * flag starts false and the timestamp starts at zero.
 */
package cn.com.velsatro.page.wisdomnest.bean;

public class News724NetBean {

    private long lastRefreshTime;
    private boolean banLoadMore = false;

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    public boolean isBanLoadMore() {
        return banLoadMore;
    }

    public void setBanLoadMore(boolean banLoadMore) {
        this.banLoadMore = banLoadMore;
    }
}
