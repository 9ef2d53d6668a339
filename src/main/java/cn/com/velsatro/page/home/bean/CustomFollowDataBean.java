package cn.com.velsatro.page.home.bean;

/**
 * One card of the custom watch screen. type is the group title, tag the kind of figure shown in
 * content, priceType 1 for up and 2 for down, and orderIsNull true when the card has no position.
 */
public class CustomFollowDataBean {

    private String type;
    private int tag;
    private String nameEn;
    private String nameCn;
    private String content;
    private String rate;
    private int priceType;
    private boolean orderIsNull;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public boolean isOrderIsNull() {
        return orderIsNull;
    }

    public void setOrderIsNull(boolean orderIsNull) {
        this.orderIsNull = orderIsNull;
    }
}
