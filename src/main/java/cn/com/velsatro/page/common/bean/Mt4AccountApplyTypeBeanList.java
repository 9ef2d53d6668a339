package cn.com.velsatro.page.common.bean;

import java.io.Serializable;

/**
 * An account type the user may apply for. Serializable because the list travels in a Bundle.
 */
public class Mt4AccountApplyTypeBeanList implements Serializable {

    private int mt4AccountType;
    private String mt4AccountId;

    public int getMt4AccountType() {
        return mt4AccountType;
    }

    public void setMt4AccountType(int mt4AccountType) {
        this.mt4AccountType = mt4AccountType;
    }

    public String getMt4AccountId() {
        return mt4AccountId;
    }

    public void setMt4AccountId(String mt4AccountId) {
        this.mt4AccountId = mt4AccountId;
    }
}
