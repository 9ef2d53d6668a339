/*
 * Plain mutable state with no logic or checks. Every field keeps whatever was last set, and both
 * refresh booleans start false.
 */
package cn.com.velsatro.page.market.bean;

/**
 * State of the open-positions list: the tapped row, its symbol, the list size and the refresh
 * flags.
 */
public class PositionNetBean {

    /**
     * Starts at 0, which is also the first row, so an unset value cannot be told apart from a tap
     * on row 0.
     */
    private int clickPosition;
    private String nameEn;
    /**
     * A stored count that is not read from any list here, so it must be set again whenever the
     * list size changes.
     */
    private int orderSize;
    private boolean refreshOrderData;
    /**
     * Independent of refreshOrderData; both can be true at once, and nothing here orders or clears
     * them.
     */
    private boolean refreshAll;

    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public int getOrderSize() {
        return orderSize;
    }

    public void setOrderSize(int orderSize) {
        this.orderSize = orderSize;
    }

    public boolean isRefreshOrderData() {
        return refreshOrderData;
    }

    public void setRefreshOrderData(boolean refreshOrderData) {
        this.refreshOrderData = refreshOrderData;
    }

    public boolean isRefreshAll() {
        return refreshAll;
    }

    public void setRefreshAll(boolean refreshAll) {
        this.refreshAll = refreshAll;
    }
}
