/*
 * Carries indexes and flags shared between the custom watch screen and CustomAttentionModel. The
 * model reads updatePosition to find the card to delete or add, and clears itemRefresh after each
 * full rebuild of both lists.
 */
package cn.com.velsatro.page.home.bean;

/**
 * State of the custom watch screen. updateType is -1 until a card is deleted (0), added (1) or
 * moved (2); updatePosition is the card concerned.
 */
public class CustomAttentionNetBean {

    private int updateType = -1;
    /**
     * An index into the top row for a delete and into the grid for an add. CustomAttentionModel
     * ignores values outside that list; for example, 5 with four top cards changes nothing.
     */
    private int updatePosition;
    private int moveFromIndex;
    private int moveToIndex;
    /**
     * CustomAttentionModel.selectProdData sets this to false after each full rebuild.
     */
    private boolean itemRefresh;
    private boolean startUpdateData;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    public void setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;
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

    public boolean isItemRefresh() {
        return itemRefresh;
    }

    public void setItemRefresh(boolean itemRefresh) {
        this.itemRefresh = itemRefresh;
    }

    public boolean isStartUpdateData() {
        return startUpdateData;
    }

    public void setStartUpdateData(boolean startUpdateData) {
        this.startUpdateData = startUpdateData;
    }
}
