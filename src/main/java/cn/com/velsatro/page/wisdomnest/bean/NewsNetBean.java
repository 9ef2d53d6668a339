package cn.com.velsatro.page.wisdomnest.bean;

/**
 * Paging state of the news list. banLoadMore becomes true once the last page has arrived.
 */
public class NewsNetBean {

    private int pageNo = 1;
    private boolean banLoadMore;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isBanLoadMore() {
        return banLoadMore;
    }

    public void setBanLoadMore(boolean banLoadMore) {
        this.banLoadMore = banLoadMore;
    }
}
