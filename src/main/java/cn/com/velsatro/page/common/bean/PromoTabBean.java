/*
 * Reads the promoTab reply and exposes only data.promoTab; it has no result code field. A missing
 * data object makes getData return null, while a missing flag reads false.
 */
package cn.com.velsatro.page.common.bean;

/**
 * Reply of promoTab: whether the promo tab is enabled.
 */
public class PromoTabBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean promoTab;

        public boolean getPromoTab() {
            return promoTab;
        }

        public void setPromoTab(boolean promoTab) {
            this.promoTab = promoTab;
        }
    }
}
