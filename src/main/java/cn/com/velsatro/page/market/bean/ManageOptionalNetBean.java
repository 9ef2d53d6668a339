/*
 * Plain mutable state with no logic or checks, and every field keeps whatever was last set.
 * netRunning marks a request in flight so a caller can hold off on another. The from and to
 * indexes plus the dragged symbol's nameEn describe one reorder.
 */
package cn.com.velsatro.page.market.bean;

/**
 * State of the watchlist editor: whether a request is running, the drag from/to indexes and the
 * selected tab.
 */
public class ManageOptionalNetBean {

    private boolean netRunning;
    /**
     * Both indexes start at 0, which is also a real row, so 0 does not mean that no drag has
     * happened.
     */
    private int moveFromIndex;
    private int moveToIndex;
    private String moveFromNameEn;
    /**
     * Starts at 0, meaning the first tab, until a setter changes it.
     */
    private int rBtnIndex;

    public boolean isNetRunning() {
        return netRunning;
    }

    public void setNetRunning(boolean netRunning) {
        this.netRunning = netRunning;
    }

    public int getMoveFromIndex() {
        return moveFromIndex;
    }

    public void setMoveFromIndex(int moveFromIndex) {
        this.moveFromIndex = moveFromIndex;
    }

    public int getMoveToIndex() {
        return moveToIndex;
    }

    public void setMoveToIndex(int moveToIndex) {
        this.moveToIndex = moveToIndex;
    }

    public String getMoveFromNameEn() {
        return moveFromNameEn;
    }

    public void setMoveFromNameEn(String moveFromNameEn) {
        this.moveFromNameEn = moveFromNameEn;
    }

    public int getrBtnIndex() {
        return rBtnIndex;
    }

    public void setrBtnIndex(int rBtnIndex) {
        this.rBtnIndex = rBtnIndex;
    }
}
