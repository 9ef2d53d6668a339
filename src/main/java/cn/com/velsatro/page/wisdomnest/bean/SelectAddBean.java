/*
 * Holds the reply listing places grouped by first letter. data.obj holds one ObjBean per letter,
 * and each ObjBean holds its ListBean rows. The select flag on each row is local state for the
 * picker and is kept alongside the reply data.
 */
package cn.com.velsatro.page.wisdomnest.bean;

import java.util.List;

/**
 * Provinces or cities of a country grouped by first letter: data.obj is one group per letter.
 */
public class SelectAddBean {

    /**
     * Result code of the reply; nothing in this class interprets it.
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

        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * The letter heading of the group, as sent.
             */
            private String lettername;
            /**
             * Rows of the group; may be null, so readers must check before iterating.
             */
            private List<ListBean> list;

            public String getLettername() {
                return lettername;
            }

            public void setLettername(String lettername) {
                this.lettername = lettername;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One city. select marks the row the user picked.
             */
            public static class ListBean {

                /**
                 * Code that identifies the place, as opposed to the two display names.
                 */
                private String cityCode;
                private String cityNameEn;
                private String cityNameCn;
                /**
                 * Defaults to false for each parsed row. Marking one row as picked does not clear
                 * the others here, so the caller must keep a single selection.
                 */
                private boolean select;

                public String getCityCode() {
                    return cityCode;
                }

                public void setCityCode(String cityCode) {
                    this.cityCode = cityCode;
                }

                public String getCityNameEn() {
                    return cityNameEn;
                }

                public void setCityNameEn(String cityNameEn) {
                    this.cityNameEn = cityNameEn;
                }

                public String getCityNameCn() {
                    return cityNameCn;
                }

                public void setCityNameCn(String cityNameCn) {
                    this.cityNameCn = cityNameCn;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
