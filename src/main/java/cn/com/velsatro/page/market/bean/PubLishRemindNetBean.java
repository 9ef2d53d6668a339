/*
 * Three strings with no checks, each null until set; date is plain text, so no format is enforced
 * here.
 */
package cn.com.velsatro.page.market.bean;

/**
 * The reminder being written: symbol, text and time.
 */
public class PubLishRemindNetBean {

    private String nameEn;
    private String content;
    private String date;

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
