package cn.com.velsatro.page.market.bean;

/**
 * One chart period tab; selected marks the current one.
 */
public class ChartTypeBean {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
