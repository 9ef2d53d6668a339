/*
 * Holds the leverage reply: result code and message, then data.obj with the account's current
 * leverage and the list of values it may switch to. Both are boxed Integers, so a missing value
 * stays null rather than 0. Unboxing a null into an int throws, so both need a null check.
 */
package cn.com.velsatro.page.mine.bean;

import java.util.List;

/**
 * Leverage of the account (data.obj.leverage) and the values it may switch to.
 */
public class LeverageDataBean {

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
             * Boxed, so null means the reply had no value; comparing it by == to another Integer
             * tests identity, not value.
             */
            private Integer leverage;
            /**
             * Allowed values in reply order; a null element would throw if unboxed.
             */
            private List<Integer> list;

            public Integer getLeverage() {
                return leverage;
            }

            public void setLeverage(Integer leverage) {
                this.leverage = leverage;
            }

            public List<Integer> getList() {
                return list;
            }

            public void setList(List<Integer> list) {
                this.list = list;
            }
        }
    }
}
