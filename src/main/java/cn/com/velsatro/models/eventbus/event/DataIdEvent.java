package cn.com.velsatro.models.eventbus.event;

/**
 * The follow state of a calendar entry changed.
 */
public class DataIdEvent {

    private int dataId;

    public DataIdEvent(int dataId) {
        this.dataId = dataId;
    }

    public int getDataId() {
        return dataId;
    }
}
