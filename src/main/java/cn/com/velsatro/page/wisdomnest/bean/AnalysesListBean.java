/*
 * Holds the reply of the analyses list request. The reply is a result code and message around
 * data.obj, a list of ObjBean items. AnalysesModel accepts a reply only when resultCode is
 * "00000000" and data is non-null. It then turns each item's relateItem into PerChangeData entries
 * plus a JSON array string before appending the items to the list the fragment shows. A null obj
 * adds no items and also ends paging.
 */
package cn.com.velsatro.page.wisdomnest.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Market analyses list: data.obj holds the items. PerChangeData is one related symbol and its rate
 * of change, built locally for news, analyses and product news items.
 */
public class AnalysesListBean {

    /**
     * Compared with "00000000" by AnalysesModel; any other value, null included, makes the page
     * count as failed.
     */
    private String resultCode;
    private String msgInfo;
    /**
     * A null data is handled the same way as a bad result code.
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

        /**
         * May be null; AnalysesModel then adds nothing and bans load-more, the same as a page
         * shorter than its PAGE_SIZE.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        /**
         * One analysis. perChangeData and h5JsonArrayStr are filled locally from relateItem;
         * perChangeData starts as an empty list.
         */
        public static class ObjBean {

            private String id;
            private String title;
            private String intro;
            private String img;
            private String date;
            private int views;
            /**
             * Comma-separated symbol name prefixes; entries that are blank after trimming are
             * skipped, and one prefix can match several symbols, each giving its own PerChangeData
             * entry.
             */
            private String relateItem;
            /**
             * Must stay non-null: AnalysesModel clears and adds to this list through the getter
             * instead of replacing it.
             */
            private List<PerChangeData> perChangeData = new ArrayList<>();
            /**
             * JSON array text of {"symbol", "rate"} objects, with rate formatted by
             * ParamUtils.format to two places plus "%"; it is "[]" when no enabled symbol matched,
             * and left untouched when relateItem is empty.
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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

            public String getRelateItem() {
                return relateItem;
            }

            public void setRelateItem(String relateItem) {
                this.relateItem = relateItem;
            }

            public List<PerChangeData> getPerChangeData() {
                return perChangeData;
            }

            public void setPerChangeData(List<PerChangeData> perChangeData) {
                this.perChangeData = perChangeData;
            }

            public String getH5JsonArrayStr() {
                return h5JsonArrayStr;
            }

            public void setH5JsonArrayStr(String h5JsonArrayStr) {
                this.h5JsonArrayStr = h5JsonArrayStr;
            }
        }
    }

    /**
     * Also used by NewsListBean items; the values are copied from a matching symbol when the page
     * is parsed.
     */
    public static class PerChangeData {

        private String symbolEn;
        private String symbolCn;
        /**
         * Raw change value taken from the symbol's getRose(); only the JSON copy is formatted to
         * two places with a percent sign.
         */
        private double rate;

        public String getSymbolEn() {
            return symbolEn;
        }

        public void setSymbolEn(String symbolEn) {
            this.symbolEn = symbolEn;
        }

        public String getSymbolCn() {
            return symbolCn;
        }

        public void setSymbolCn(String symbolCn) {
            this.symbolCn = symbolCn;
        }

        public double getRate() {
            return rate;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }
    }
}
