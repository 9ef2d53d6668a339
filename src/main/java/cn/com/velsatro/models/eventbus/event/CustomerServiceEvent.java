package cn.com.velsatro.models.eventbus.event;

/**
 * A customer service menu item or question was tapped. With total 0, count is the menu code
 * (cs01...); otherwise it is the question id. mTypeState is the list mode (1 questions, 3
 * contacts).
 */
public class CustomerServiceEvent {

    private String count;
    private int total;
    private int mTypeState;

    public CustomerServiceEvent(String count, int total, int mTypeState) {
        this.count = count;
        this.total = total;
        this.mTypeState = mTypeState;
    }

    public String getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public int getmTypeState() {
        return mTypeState;
    }
}
