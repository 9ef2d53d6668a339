/*
 * Holds one page of the 7x24 flash news reply. The page is data.datas, a list of DatasBean items,
 * plus a hasNext flag saying whether an older page exists. News724LatestListBean reuses the same
 * DatasBean shape for the newest items, so items from both replies can share one list.
 */
package cn.com.velsatro.page.wisdomnest.bean;

import java.util.List;

/**
 * Page of 7x24 flash news: data.datas holds the items, oldest last.
 */
public class News724ListBean {

    private String resultCode;
    private String msgInfo;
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

        private List<DatasBean> datas;
        /**
         * Paging here comes from the reply itself, unlike the news and analyses lists, which infer
         * the end from a short page.
         */
        private boolean hasNext;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        /**
         * One 7x24 flash item; createTime is epoch ms.
         */
        public static class DatasBean {

            private String id;
            private String title;
            private String content;
            /**
             * Milliseconds since the epoch, held as a long; an int would overflow for current
             * times.
             */
            private long createTime;
            /**
             * Importance level as an int; this class attaches no range or meaning to it.
             */
            private int importance;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getImportance() {
                return importance;
            }

            public void setImportance(int importance) {
                this.importance = importance;
            }
        }
    }
}
