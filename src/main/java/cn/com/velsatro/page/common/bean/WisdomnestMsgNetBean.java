/*
 * Holds two flags, loadmore and banLoadMore, and a createTime string. createTime starts empty
 * rather than null, so getCreateTime returns null only after a caller sets null.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Paging state of the reply list.
 */
public class WisdomnestMsgNetBean {

    private boolean loadmore;
    private boolean banLoadMore;
    private String createTime = "";

    public boolean isLoadmore() {
        return loadmore;
    }

    public void setLoadmore(boolean loadmore) {
        this.loadmore = loadmore;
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
