/*
 * Models the system-message list reply: a result code and message at the top, then data.obj, a
 * list of messages. Each message carries a category name, a creation-time string, a first title, a
 * list of second titles, a body and an optional jump target. The classes only hold fields with no
 * defaults, so data, the obj list and each secondTitles list may be null and must be checked
 * before iterating.
 */
package cn.com.velsatro.page.common.bean;

import cn.com.velsatro.util.bean.AppJumpDefModelBean;
import java.util.List;

/**
 * Reply of getMsgList (system messages). "00000001" means no messages.
 */
public class SystemMsgBean {

    private String resultCode;
    private String msgInfo;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This is null, not empty, when the reply carries no obj, so a caller must check it before
         * looping.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            private String cateName;
            /**
             * Kept as the string the server sends. Nothing here parses or orders it.
             */
            private String createTime;
            private String firstTile;
            /**
             * This may be null or empty. The getter hands back the list itself, so a caller that
             * changes it changes this bean.
             */
            private List<String> secondTitles;
            private String content;
            /** Where a tap on the message leads; may be null. */
            private AppJumpDefModelBean jumpValue;

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getFirstTile() {
                return firstTile;
            }

            public void setFirstTile(String firstTile) {
                this.firstTile = firstTile;
            }

            public List<String> getSecondTitles() {
                return secondTitles;
            }

            public void setSecondTitles(List<String> secondTitles) {
                this.secondTitles = secondTitles;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public AppJumpDefModelBean getJumpValue() {
                return jumpValue;
            }

            public void setJumpValue(AppJumpDefModelBean jumpValue) {
                this.jumpValue = jumpValue;
            }
        }
    }
}
