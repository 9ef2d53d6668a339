/*
 * Wraps the queryNationalitys reply: resultCode and msgInfo on top, then data.obj as a list of
 * SelectNationalityObj letter groups, each holding the nationalities under one letter. Callers
 * step through getData().getObj() and then each group's list, and any of these can be null.
 */
package cn.com.velsatro.page.common.bean;

import java.util.List;

/**
 * Reply of queryNationalitys: nationalities grouped by first letter.
 */
public class SelectNationalityBean {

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

        private List<SelectNationalityObj> obj;

        public List<SelectNationalityObj> getObj() {
            return obj;
        }

        public void setObj(List<SelectNationalityObj> obj) {
            this.obj = obj;
        }
    }
}
