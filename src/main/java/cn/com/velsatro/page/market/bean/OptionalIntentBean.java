package cn.com.velsatro.page.market.bean;

import java.io.Serializable;

/**
 * What the new-order screen opens with: the symbol, a preset volume, the direction (type 0 buy, 1
 * sell) and whether it was opened from the rankings.
 */
public class OptionalIntentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nameCn;
    private String nameEn;
    private float volume;
    private int type;
    private boolean isRankingTade;

    public OptionalIntentBean(String nameCn, String nameEn, float volume, int type, boolean isRankingTade) {
        this.nameCn = nameCn;
        this.nameEn = nameEn;
        this.volume = volume;
        this.type = type;
        this.isRankingTade = isRankingTade;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public float getVolume() {
        return volume;
    }

    public int getType() {
        return type;
    }

    public boolean getIsRankingTade() {
        return isRankingTade;
    }
}
