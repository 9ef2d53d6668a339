/*
 * Holds a product's English and Chinese names. CustomAttentionModel matches nameEn against the
 * live symbol list and leaves the product out when no symbol has that name.
 */
package cn.com.velsatro.page.home.bean.main;

import java.io.Serializable;

/**
 * One hot product passed to the custom watch screen.
 */
public class HotProdBean implements Serializable {

    /**
     * Fixed at 1, so Java serialization accepts copies written by other builds of this class as
     * long as the fields still match.
     */
    private static final long serialVersionUID = 1L;

    private String nameEn;
    private String nameCn;

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }
}
