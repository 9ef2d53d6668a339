/*
 * Holds a title and its content as two plain strings. Both stay null until a setter fills them.
 */
package cn.com.velsatro.page.common.bean;

/**
 * One rule of the welfare activity.
 */
public class WelfareRulesBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
