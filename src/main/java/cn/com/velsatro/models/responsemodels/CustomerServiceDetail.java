package cn.com.velsatro.models.responsemodels;

/**
 * One entry of the customer-service menu.
 */
public class CustomerServiceDetail {

    /** Item code, e.g. "cs01". */
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
