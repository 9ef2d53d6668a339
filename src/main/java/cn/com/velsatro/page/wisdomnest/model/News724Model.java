/*
 * Keeps one list of 7x24 flash news items, shared with the fragment's adapter, filled by two kinds
 * of request. refreshNewsList and loadMoreNewsList both go through queryNewsHistoryList: page 1
 * replaces the list, and later pages are appended after the createTime of the last item.
 * queryNewsLatestList puts items with unseen ids at the top. netBean carries the last refresh time
 * and the load-more switch, and the fragment is told the outcome through refreshAdapter or
 * refreshAdapterFail.
 */
package cn.com.velsatro.page.wisdomnest.model;

import android.text.TextUtils;

import cn.com.velsatro.common.Constants;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.page.wisdomnest.bean.News724LatestListBean;
import cn.com.velsatro.page.wisdomnest.bean.News724ListBean;
import cn.com.velsatro.page.wisdomnest.bean.News724NetBean;
import cn.com.velsatro.page.wisdomnest.fragment.News724Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 7x24 flash news. The history list is paged (news/getHistorylist); while the page is shown the
 * fragment polls and only the newest items are fetched (news/getLatestlist) and put on top.
 */
public class News724Model {

    /**
     * Sent as pageSize with every history request.
     */
    private static final int PAGE_SIZE = 20;

    private final News724Fragment fragment;
    private final News724NetBean netBean;
    private final List<News724ListBean.DataBean.DatasBean> dataList;
    /**
     * The last page that loaded. It is assigned only after a successful reply, so a failed
     * load-more asks again for the same next page.
     */
    private int pageNo = 1;

    public News724Model(News724Fragment fragment, News724NetBean netBean, List<News724ListBean.DataBean.DatasBean> dataList) {
        this.fragment = fragment;
        this.netBean = netBean;
        // Filled in place; the fragment's adapter reads the same list.
        this.dataList = dataList;
    }

    /**
     * createTime 0 leaves createTime out of the request, and page 1 makes the reply replace the
     * list.
     */
    public void refreshNewsList() {
        queryNewsHistoryList(0, 1);
    }

    /**
     * The next page, older than the last item shown.
     */
    public void loadMoreNewsList() {
        // An empty list gives 0, so no createTime is sent. For example, after a first page of 20
        // items, page 2 is asked for with the 20th item's createTime.
        long lastTime = dataList.isEmpty() ? 0 : dataList.get(dataList.size() - 1).getCreateTime();
        queryNewsHistoryList(lastTime, pageNo + 1);
    }

    /**
     * createTime 0 with page 1 reloads the whole list from the newest item; otherwise the page is
     * appended.
     */
    public void queryNewsHistoryList(long createTime, final int page) {
        // Page 1 clears the list before adding; any higher page appends.
        final boolean isLoadMore = page > 1;
        HashMap<String, Object> map = new HashMap<>();
        // A value of 0 or below sends no createTime, so the server pages from the newest item.
        if (createTime > 0) {
            map.put("createTime", createTime);
        }
        map.put("pageNo", page);
        map.put("pageSize", PAGE_SIZE);
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryNewsHistoryList(map), new BaseObserver<News724ListBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(News724ListBean bean) {
                // A different result code or missing data leaves dataList and pageNo as they were.
                if (!"00000000".equals(bean.getResultCode()) || bean.getData() == null) {
                    fragment.refreshAdapterFail(false);
                    return;
                }
                // Advancing pageNo only here keeps it in step with what the list actually holds.
                pageNo = page;
                if (!isLoadMore) {
                    dataList.clear();
                    // The refresh time is stamped only on a full reload, not on an append.
                    netBean.setLastRefreshTime(System.currentTimeMillis() - Constants.OFFSET_SERVER_TIME);
                }
                if (bean.getData().getDatas() != null) {
                    dataList.addAll(bean.getData().getDatas());
                }
                // When hasNext is false, further load-more is blocked until the next refresh.
                netBean.setBanLoadMore(!bean.getData().isHasNext());
                fragment.refreshAdapter(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network error fails the same way as a bad reply.
                fragment.refreshAdapterFail(false);
            }
        });
    }

    /**
     * Puts the items not shown yet at the top, in the order received; the update notice is shown
     * when something new arrived.
     */
    public void queryNewsLatestList() {
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryNewsLatestList(), new BaseObserver<News724LatestListBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(News724LatestListBean bean) {
                // Polling failures are ignored silently, and the fragment is not told.
                if (!"00000000".equals(bean.getResultCode()) || bean.getData() == null || bean.getData().getDatas() == null) {
                    return;
                }
                // Stamped even when the reply turns out to hold nothing new.
                netBean.setLastRefreshTime(System.currentTimeMillis() - Constants.OFFSET_SERVER_TIME);
                List<News724ListBean.DataBean.DatasBean> newItems = new ArrayList<>();
                for (News724ListBean.DataBean.DatasBean item : bean.getData().getDatas()) {
                    // Each received item is checked by a linear scan of the whole list.
                    if (!contains(item.getId())) {
                        newItems.add(item);
                    }
                }
                if (newItems.isEmpty()) {
                    return;
                }
                // The new items keep the received order at index 0. For example, list [C, D] with
                // reply [A, B, C] becomes [A, B, C, D].
                dataList.addAll(0, newItems);
                fragment.refreshAdapter(true);
                fragment.showUpdateNotice();
            }
        });
    }

    /**
     * Uses TextUtils.equals, so two null ids count as a match.
     */
    private boolean contains(String id) {
        for (News724ListBean.DataBean.DatasBean item : dataList) {
            if (TextUtils.equals(item.getId(), id)) {
                return true;
            }
        }
        return false;
    }
}
