/*
 * Pairs an importance level, kept as a string that ScreenImportanceAdapter parses into a star
 * count, with a selected flag. The flag is false until set and decides how the chip is outlined.
 */
package cn.com.velsatro.page.home.bean;

/**
 * One importance level of the calendar filter.
 */
public class CalendarStarBean {

    private String star;
    private boolean selected;

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
