package cn.com.velsatro.page.wisdomnest.model;

import android.text.TextUtils;

import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.wisdomnest.bean.AnalysesListBean;
import cn.com.velsatro.page.wisdomnest.bean.NewsListBean;
import cn.com.velsatro.page.wisdomnest.bean.NewsNetBean;
import cn.com.velsatro.page.wisdomnest.fragment.NewsFragment;
import cn.com.velsatro.util.LanguageUtils;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Loads the news page by page (newsletter/list) into the fragment's list and records reads.
 */
public class NewsModel {

    private static final int PAGE_SIZE = 10;

    private final NewsFragment fragment;
    private final NewsNetBean netBean;
    private final List<NewsListBean.DataBean.ObjBean> dataList;

    public NewsModel(NewsFragment fragment, NewsNetBean netBean, List<NewsListBean.DataBean.ObjBean> dataList) {
        this.fragment = fragment;
        this.netBean = netBean;
        // Filled in place; the fragment's adapter reads the same list.
        this.dataList = dataList;
    }

    public void refreshNewsList() {
        netBean.setPageNo(1);
        queryNewsList(false);
    }

    public void loadMoreNewsList() {
        netBean.setPageNo(netBean.getPageNo() + 1);
        queryNewsList(true);
    }

    /**
     * isLoadMore appends the page; otherwise the list is replaced. A failed load-more steps the
     * page number back so it is asked for again.
     */
    public void queryNewsList(final boolean isLoadMore) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", netBean.getPageNo());
        map.put("pageSize", PAGE_SIZE);
        map.put("locale", LanguageUtils.getSetLanguageLocaleStr());
        HttpUtils.loadData(RetrofitHelper.getHttpService().queryNewsList(map), new BaseObserver<NewsListBean>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(NewsListBean bean) {
                if (!"00000000".equals(bean.getResultCode()) || bean.getData() == null) {
                    fail(isLoadMore);
                    return;
                }
                List<NewsListBean.DataBean.ObjBean> list = bean.getData().getObj();
                if (!isLoadMore) {
                    dataList.clear();
                }
                if (list != null) {
                    for (NewsListBean.DataBean.ObjBean item : list) {
                        setPerChangeData(item);
                    }
                    dataList.addAll(list);
                }
                netBean.setBanLoadMore(list == null || list.size() < PAGE_SIZE);
                fragment.refreshAdapter(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                fail(isLoadMore);
            }
        });
    }

    /**
     * Counts one more read of the news item locally (the fragment redraws the row) and reports
     * it to the server; the reply is not used.
     */
    public void addRecord(String id) {
        for (NewsListBean.DataBean.ObjBean item : dataList) {
            if (TextUtils.equals(item.getId(), id)) {
                item.setViews(item.getViews() + 1);
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.loadData(RetrofitHelper.getHttpService().addRecord(map), new BaseObserver<Object>() {
            @Override
            protected void onHandleSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    private void fail(boolean isLoadMore) {
        if (isLoadMore && netBean.getPageNo() > 1) {
            netBean.setPageNo(netBean.getPageNo() - 1);
        }
        fragment.refreshAdapter(false);
    }

    /**
     * relateItem lists the related symbols, comma separated. Every enabled symbol whose English
     * name starts with one of them becomes a PerChangeData entry and a {"symbol", "rate"} object
     * of the array handed to the details page.
     */
    private void setPerChangeData(NewsListBean.DataBean.ObjBean item) {
        item.getPerChangeData().clear();
        if (TextUtils.isEmpty(item.getRelateItem())) {
            return;
        }
        JsonArray jsonArray = new JsonArray();
        for (String relate : item.getRelateItem().split(",")) {
            relate = relate.trim();
            if (relate.isEmpty()) {
                continue;
            }
            for (ShareGoodsBean.DataBean value : VFXSdkUtils.symbolList) {
                if ((value.getEnable() == 1 || value.getEnable() == 2) && value.getNameEn().startsWith(relate)) {
                    AnalysesListBean.PerChangeData perChangeData = new AnalysesListBean.PerChangeData();
                    perChangeData.setSymbolEn(value.getNameEn());
                    perChangeData.setSymbolCn(value.getNameCn());
                    perChangeData.setRate(value.getRose());
                    item.getPerChangeData().add(perChangeData);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("symbol", value.getNameEn());
                    jsonObject.addProperty("rate", ParamUtils.format(value.getRose(), 2, false) + "%");
                    jsonArray.add(jsonObject);
                }
            }
        }
        item.setH5JsonArrayStr(jsonArray.toString());
    }
}
