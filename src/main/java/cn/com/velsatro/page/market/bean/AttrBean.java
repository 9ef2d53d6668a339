package cn.com.velsatro.page.market.bean;

/**
 * One name/value row of the product attribute page.
 */
public class AttrBean {

    private String name;
    private String value;

    public AttrBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
