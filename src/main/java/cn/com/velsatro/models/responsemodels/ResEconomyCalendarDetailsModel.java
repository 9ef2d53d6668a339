/*
 * Holds one calendar-event reply as resultCode, msgInfo and data → obj, where obj carries the
 * event's descriptive text, its figures and a reminder flag. The int fields default to 0 and the
 * String fields default to null when the reply leaves them out. Accessors only read and write
 * fields, with no parsing or range checks.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Details of one economic-calendar event.
 */
public class ResEconomyCalendarDetailsModel {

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
             * An int, so a missing id reads as 0, and this field alone cannot tell an absent id
             * from a real id of 0.
             */
            private int dataId;
            private String title;
            private String country;
            private String unit;
            /**
             * The time is kept as the text received; nothing here parses it or converts it between
             * time zones.
             */
            private String publishTime;
            /**
             * A plain int with no range check, so whatever count the reply gives is kept.
             */
            private int star;
            /**
             * previous, consensus and actualVal are Strings, so figures keep their text form and a
             * missing one stays null; comparing them as numbers needs parsing.
             */
            private String previous;
            private String consensus;
            private String actualVal;
            /** 1 when a reminder is set. */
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

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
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

            /**
             * Returns the stored int unchanged; values other than those described on the field are
             * kept as they are, and turning it into a boolean is left to the reader.
             */
            public int getIsRemind() {
                return isRemind;
            }

            public void setIsRemind(int isRemind) {
                this.isRemind = isRemind;
            }
        }
    }
}
