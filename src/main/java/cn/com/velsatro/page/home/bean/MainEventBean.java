/*
 * Maps the start-up event reply: resultCode and msgInfo, then data.obj with the event id, the
 * picture address and an AppJumpDefModelBean describing where a tap leads. Every field except
 * eventId starts as null, so a reply without obj or without a jump model must be handled by
 * whoever reads it.
 */
package cn.com.velsatro.page.home.bean;

import cn.com.velsatro.util.bean.AppJumpDefModelBean;

/**
 * Event pop-up shown on start: its picture and where tapping it leads.
 */
public class MainEventBean {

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

        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * A primitive int, so a reply without an event id reads as 0 rather than null.
             */
            private int eventId;
            private String imgUrl;
            /**
             * The tap target. Its contents are defined by AppJumpDefModelBean, not here.
             */
            private AppJumpDefModelBean appJumpDefModel;

            public int getEventId() {
                return eventId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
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
