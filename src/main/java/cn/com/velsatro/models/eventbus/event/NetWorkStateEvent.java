package cn.com.velsatro.models.eventbus.event;

/**
 * Network changed: state 0 none, 1 mobile, 2 wifi.
 */
public class NetWorkStateEvent {

    private int state;

    public NetWorkStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
