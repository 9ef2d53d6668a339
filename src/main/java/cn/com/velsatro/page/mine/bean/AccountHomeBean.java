/*
 * Holds the profile page reply as nested plain objects with getters and setters. The top carries a
 * result code and a message, and data.obj holds two parts. myHome has the avatar, nickname,
 * account id and a list of banners. sort is a list of chart entries, each with a start date.
 * Nothing is set on construction, so any level of the chain data, obj, myHome or sort may be null
 * when the reply leaves it out, and a reader must check each step. eventId is the only primitive,
 * and it reads 0 when absent.
 */
package cn.com.velsatro.page.mine.bean;

import cn.com.velsatro.util.bean.AppJumpDefModelBean;
import java.util.List;

/**
 * Profile page data: data.obj.myHome holds the header and the banners, data.obj.sort the chart
 * start dates.
 */
public class AccountHomeBean {

    private String resultCode;
    private String msgInfo;
    /**
     * Entry point to the nested data; null when the reply has no data part.
     */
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
             * Header part of the page; holds the header texts and the banner list together.
             */
            private MyHomeBean myHome;
            /**
             * Chart entries in the order the reply lists them; each holds only a start date.
             */
            private List<SortBean> sort;

            public MyHomeBean getMyHome() {
                return myHome;
            }

            public void setMyHome(MyHomeBean myHome) {
                this.myHome = myHome;
            }

            public List<SortBean> getSort() {
                return sort;
            }

            public void setSort(List<SortBean> sort) {
                this.sort = sort;
            }

            public static class MyHomeBean {

                private String pic;
                private String userNickName;
                /**
                 * Kept as a string, so the id is shown exactly as received.
                 */
                private String mt4AccountId;
                /**
                 * Banners for the page, in reply order; a null list means the reply carried none.
                 */
                private List<ProfileAdvertData> advert;

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getUserNickName() {
                    return userNickName;
                }

                public void setUserNickName(String userNickName) {
                    this.userNickName = userNickName;
                }

                public String getMt4AccountId() {
                    return mt4AccountId;
                }

                public void setMt4AccountId(String mt4AccountId) {
                    this.mt4AccountId = mt4AccountId;
                }

                public List<ProfileAdvertData> getAdvert() {
                    return advert;
                }

                public void setAdvert(List<ProfileAdvertData> advert) {
                    this.advert = advert;
                }
            }

            /**
             * One profile banner and where tapping it leads.
             */
            public static class ProfileAdvertData {

                private String imgUrl;
                /**
                 * A primitive int, so a missing id reads 0 rather than null.
                 */
                private int eventId;
                /**
                 * Tap target, of the same AppJumpDefModelBean type that home page events carry.
                 */
                private AppJumpDefModelBean appJumpDefModel;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }

                public int getEventId() {
                    return eventId;
                }

                public void setEventId(int eventId) {
                    this.eventId = eventId;
                }

                public AppJumpDefModelBean getAppJumpDefModel() {
                    return appJumpDefModel;
                }

                public void setAppJumpDefModel(AppJumpDefModelBean appJumpDefModel) {
                    this.appJumpDefModel = appJumpDefModel;
                }
            }

            /**
             * dataStartDate is null when the chart has no data yet.
             */
            public static class SortBean {

                private String dataStartDate;

                public String getDataStartDate() {
                    return dataStartDate;
                }

                public void setDataStartDate(String dataStartDate) {
                    this.dataStartDate = dataStartDate;
                }
            }
        }
    }
}
