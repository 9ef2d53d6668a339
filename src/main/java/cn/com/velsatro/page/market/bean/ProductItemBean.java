/*
 * Maps a main-server reply whose data.obj holds two lists for one product: news items and economic
 * calendar entries. Each news item has two extra fields the reply does not send, which are filled
 * after matching symbols by name prefix. Calendar entries subclass the calendar page's entry type
 * without adding any members, so the product page's adapter can bind them with the same row and
 * fields. Readers go through getData().getObj() and must check each level for null before reading
 * either list.
 */
package cn.com.velsatro.page.market.bean;

import cn.com.velsatro.page.wisdomnest.bean.AnalysesListBean;
import cn.com.velsatro.page.wisdomnest.bean.EconomyCalendarListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Related news and calendar items of one product: data.obj.productNews and data.obj.finIndex.
 */
public class ProductItemBean {

    private String resultCode;
    private String msgInfo;
    /**
     * Null until set; both lists sit under data.obj, so data and obj must be checked before either
     * list is read.
     */
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * Each list is null until set and is not replaced by an empty one, so one list can be
             * null while the other has items.
             */
            private List<ProductNewsBean> productNews;
            private List<FinIndexBean> finIndex;

            public List<ProductNewsBean> getProductNews() {
                return productNews;
            }

            public void setProductNews(List<ProductNewsBean> productNews) {
                this.productNews = productNews;
            }

            public List<FinIndexBean> getFinIndex() {
                return finIndex;
            }

            public void setFinIndex(List<FinIndexBean> finIndex) {
                this.finIndex = finIndex;
            }

            /**
             * One news item. perChangeData and h5JsonArrayStr are filled locally from the symbols
             * whose name starts with relateItem; perChangeData starts as an empty list.
             */
            public static class ProductNewsBean {

                private String id;
                private String title;
                private String intro;
                /**
                 * The prefix used to match symbols: any symbol whose name starts with it counts,
                 * so "EUR" would match both "EURUSD" and "EURJPY".
                 */
                private String relateItem;
                private int trend;
                private int views;
                /**
                 * Date and time arrive as two separate strings, so sorting or showing a full
                 * timestamp needs both of them.
                 */
                private String pubDate;
                private String pubTime;
                /**
                 * Starts as an empty list so the fill step can add to it without a null check; the
                 * setter stores whatever it is given, including null.
                 */
                private List<AnalysesListBean.PerChangeData> perChangeData = new ArrayList<>();
                /**
                 * Null until filled, unlike perChangeData, which starts empty, so it needs its own
                 * null check.
                 */
                private String h5JsonArrayStr;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getRelateItem() {
                    return relateItem;
                }

                public void setRelateItem(String relateItem) {
                    this.relateItem = relateItem;
                }

                public int getTrend() {
                    return trend;
                }

                public void setTrend(int trend) {
                    this.trend = trend;
                }

                public int getViews() {
                    return views;
                }

                public void setViews(int views) {
                    this.views = views;
                }

                public String getPubDate() {
                    return pubDate;
                }

                public void setPubDate(String pubDate) {
                    this.pubDate = pubDate;
                }

                public String getPubTime() {
                    return pubTime;
                }

                public void setPubTime(String pubTime) {
                    this.pubTime = pubTime;
                }

                public List<AnalysesListBean.PerChangeData> getPerChangeData() {
                    return perChangeData;
                }

                public void setPerChangeData(List<AnalysesListBean.PerChangeData> perChangeData) {
                    this.perChangeData = perChangeData;
                }

                public String getH5JsonArrayStr() {
                    return h5JsonArrayStr;
                }

                public void setH5JsonArrayStr(String h5JsonArrayStr) {
                    this.h5JsonArrayStr = h5JsonArrayStr;
                }
            }

            /**
             * One economic calendar entry related to the product.
             */
            public static class FinIndexBean extends EconomyCalendarListBean.DataBean.ObjBean.FinIndexsBean {
            }
        }
    }
}
