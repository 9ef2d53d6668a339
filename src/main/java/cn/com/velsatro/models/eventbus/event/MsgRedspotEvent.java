package cn.com.velsatro.models.eventbus.event;

/**
 * Message red dot changed: show is true when there are unread messages.
 */
public class MsgRedspotEvent {

    private boolean show;

    public MsgRedspotEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
