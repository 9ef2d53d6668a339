package cn.com.velsatro.page.common.bean;

/**
 * Paging state of the system-message list.
 */
public class SystemMsgNetBean {

    /** True while a load-more request is running. */
    private boolean loadmoreing;
    private boolean banLoadMore;
    /** createTime of the last message shown; the next page starts there. */
    private String createTime = "";

    public boolean isLoadmoreing() {
        return loadmoreing;
    }

    public void setLoadmoreing(boolean loadmoreing) {
        this.loadmoreing = loadmoreing;
    }

    public boolean isBanLoadMore() {
        return banLoadMore;
    }

    public void setBanLoadMore(boolean banLoadMore) {
        this.banLoadMore = banLoadMore;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
