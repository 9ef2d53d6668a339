/*
 * Maps a reply holding a string result code, a message and data.obj, a list of entries that each
 * pair a product code with a product name. Readers reach the entries through getData().getObj(),
 * and every level stays null until set.
 */
package cn.com.velsatro.page.market.bean;

import java.util.List;

/**
 * Hot products: data.obj lists the recommended symbols.
 */
public class HotProductsListBean {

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

        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        /**
         * One entry; the code and name are stored as received, and nothing here checks that they
         * belong together or match the symbol list.
         */
        public static class ObjBean {

            private String prodCode;
            private String prodName;

            public String getProdCode() {
                return prodCode;
            }

            public void setProdCode(String prodCode) {
                this.prodCode = prodCode;
            }

            public String getProdName() {
                return prodName;
            }

            public void setProdName(String prodName) {
                this.prodName = prodName;
            }
        }
    }
}
