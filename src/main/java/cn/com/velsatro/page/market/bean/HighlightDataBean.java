/*
 * Maps a reply with a string result code, a message and a nested data.obj list. Each entry in that
 * list has a description, an image URL, an analysis id and a product string. The nesting data,
 * then obj, then entries mirrors the reply, so readers walk getData().getObj() and check each
 * level for null before use.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;

/**
 * Highlight news for the markets page marquee.
 */
public class HighlightDataBean {

    private String resultCode;
    private String msgInfo;
    /**
     * Left null until set, so a reply read without a data object gives null here rather than an
     * empty holder.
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
         * Null until set; a null list and an empty list are different cases to a reader.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        /**
         * One marquee entry; all four fields are strings kept exactly as received, with no parsing
         * or checks.
         */
        public static class ObjBean {

            private String description;
            private String imgUrl;
            private String analysisId;
            private String product;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getAnalysisId() {
                return analysisId;
            }

            public void setAnalysisId(String analysisId) {
                this.analysisId = analysisId;
            }

            public String getProduct() {
                return product;
            }

            public void setProduct(String product) {
                this.product = product;
            }
        }
    }
}
