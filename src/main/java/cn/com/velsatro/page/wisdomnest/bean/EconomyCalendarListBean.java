/*
 * Holds the reply of the economic calendar request, nesting the entries three levels deep under
 * data.obj.finIndexs. EconomyCalendarListModel copies the entries into its list only when
 * resultCode is "00000000" and data, obj and finIndexs are all non-null. In every other case it
 * leaves the list empty. The entries are added in the order the reply lists them.
 */
package cn.com.velsatro.page.wisdomnest.bean;

import java.util.List;

/**
 * Economic calendar of one day: data.obj.finIndexs holds the entries.
 */
public class EconomyCalendarListBean {

    /**
     * Any value other than "00000000", null included, makes the model show an empty day.
     */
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
         * A single object here, unlike the list-shaped obj of the other list replies in this
         * package.
         */
        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * May be null; the model then treats the day as having no entries.
             */
            private List<FinIndexsBean> finIndexs;

            public List<FinIndexsBean> getFinIndexs() {
                return finIndexs;
            }

            public void setFinIndexs(List<FinIndexsBean> finIndexs) {
                this.finIndexs = finIndexs;
            }

            /**
             * One calendar entry; star is its importance, isRemind 1 when followed.
             */
            public static class FinIndexsBean {

                /**
                 * Numeric id of the entry, kept as int, while the other list replies use string
                 * ids.
                 */
                private int dataId;
                private String title;
                private String country;
                /**
                 * Importance level; the request's star filter is a minimum, so entries with a
                 * lower star are not expected in a filtered reply.
                 */
                private int star;
                /**
                 * Time text as sent; the request passes the device time zone, so no conversion
                 * happens on this side.
                 */
                private String publishTime;
                /**
                 * previous, consensus and actualVal are strings, so blank or non-numeric values
                 * pass through unchanged.
                 */
                private String previous;
                private String consensus;
                private String actualVal;
                /**
                 * Unit text shown next to the values; it is not applied to them.
                 */
                private String unit;
                /**
                 * Stored as an int flag, not a boolean, so any value other than 1 reads as not
                 * followed.
                 */
                private int isRemind;

                public int getDataId() {
                    return dataId;
                }

                public void setDataId(int dataId) {
                    this.dataId = dataId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getCountry() {
                    return country;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public int getStar() {
                    return star;
                }

                public void setStar(int star) {
                    this.star = star;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public void setPublishTime(String publishTime) {
                    this.publishTime = publishTime;
                }

                public String getPrevious() {
                    return previous;
                }

                public void setPrevious(String previous) {
                    this.previous = previous;
                }

                public String getConsensus() {
                    return consensus;
                }

                public void setConsensus(String consensus) {
                    this.consensus = consensus;
                }

                public String getActualVal() {
                    return actualVal;
                }

                public void setActualVal(String actualVal) {
                    this.actualVal = actualVal;
                }

                public String getUnit() {
                    return unit;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public int getIsRemind() {
                    return isRemind;
                }

                public void setIsRemind(int isRemind) {
                    this.isRemind = isRemind;
                }
            }
        }
    }
}
