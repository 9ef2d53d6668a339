/*
 * Wraps the consult reply in the usual reply, data and obj nesting, where obj carries two parts: a
 * list of menu entries and one extra object with the contact hours. The entries and the hours are
 * independent fields, so one can be set while the other is null, and each needs its own null
 * check.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of consultItems: the menu entries and the contact hours.
 */
public class CustomerServiceBean {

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
             * items may be null or empty, and a caller building a menu from it should handle both
             * before iterating.
             */
            private List<CustomerServiceDetail> items;
            private CustomerServiceTime extInfo;

            public List<CustomerServiceDetail> getItems() {
                return items;
            }

            public void setItems(List<CustomerServiceDetail> items) {
                this.items = items;
            }

            public CustomerServiceTime getExtInfo() {
                return extInfo;
            }

            public void setExtInfo(CustomerServiceTime extInfo) {
                this.extInfo = extInfo;
            }
        }
    }
}
