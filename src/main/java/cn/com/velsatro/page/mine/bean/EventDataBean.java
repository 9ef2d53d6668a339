/*
 * Wraps the promotion event reply: result code and message, then data.obj as a list with one entry
 * per event. Each entry has an id, a title, an image address and a jump target. Every reference
 * field may be null, and eventId reads 0 when the reply leaves it out.
 */
package cn.com.velsatro.page.mine.bean;

import cn.com.velsatro.util.bean.AppJumpDefModelBean;
import java.util.List;

/**
 * Promotion events shown on the home page.
 */
public class EventDataBean {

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
         * A list, unlike the single obj of the other replies in this package, so callers iterate
         * it; it may be null or empty.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * A primitive int, so a missing id reads 0.
             */
            private int eventId;
            private String title;
            private String imgUrl;
            /**
             * Same AppJumpDefModelBean type as the profile banners, so both carry their tap target
             * in one shape.
             */
            private AppJumpDefModelBean appJumpDefModel;

            public int getEventId() {
                return eventId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public AppJumpDefModelBean getAppJumpDefModel() {
                return appJumpDefModel;
            }

            public void setAppJumpDefModel(AppJumpDefModelBean appJumpDefModel) {
                this.appJumpDefModel = appJumpDefModel;
            }
        }
    }
}
