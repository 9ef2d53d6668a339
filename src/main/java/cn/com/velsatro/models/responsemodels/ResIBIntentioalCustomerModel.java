/*
 * Holds the prospective-customer reply as resultCode, msgInfo and data → obj, a list of ObjBean
 * rows with contact details and a creation time. Every field is a String and every accessor is a
 * plain field read or write, so missing values stay null.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of queryReturnVisit: prospective customers of an IB.
 */
public class ResIBIntentioalCustomerModel {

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
         * Null until set and never replaced by an empty list here, so a reader guards against null
         * before iterating.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            private String userName;
            /**
             * phone and email are stored as received with no format check, and either may be null.
             */
            private String phone;
            private String email;
            /**
             * createTime stays as text; nothing here parses it into a date.
             */
            private String createTime;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
