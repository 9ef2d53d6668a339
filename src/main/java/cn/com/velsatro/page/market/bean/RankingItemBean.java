/*
 * Plain data holder for one ranked row. Every field is a String that its getter and setter pass
 * through unparsed, so callers convert buy, sell and the change themselves and must handle null.
 */
package cn.com.velsatro.page.market.bean;

/**
 * One ranked symbol. percentageChange is a numeric string.
 */
public class RankingItemBean {

    private String product;
    private String productCN;
    private String buy;
    private String sell;
    /**
     * Kept as text, so a value that is null or not a number reaches whatever code parses it
     * without any check here.
     */
    private String percentageChange;
    private String listingDate;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductCN() {
        return productCN;
    }

    public void setProductCN(String productCN) {
        this.productCN = productCN;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getPercentageChange() {
        return percentageChange;
    }

    public void setPercentageChange(String percentageChange) {
        this.percentageChange = percentageChange;
    }

    public String getListingDate() {
        return listingDate;
    }

    public void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }
}
