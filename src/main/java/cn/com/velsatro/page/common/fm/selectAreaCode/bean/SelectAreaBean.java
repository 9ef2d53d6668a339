/*
 * Maps the area-code reply into the same resultCode, msgInfo and data shape as the other reply
 * beans here, with data.obj as the list of SelectAreaObj letter groups in the order they arrive.
 * Each field is null until set, so a reply without data or obj leaves no list to read.
 */
package cn.com.velsatro.page.common.fm.selectAreaCode.bean;

import java.util.List;

/**
 * Reply of selectCountryNumberClassifyScreening: area codes grouped by first letter.
 */
public class SelectAreaBean {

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

        private List<SelectAreaObj> obj;

        public List<SelectAreaObj> getObj() {
            return obj;
        }

        public void setObj(List<SelectAreaObj> obj) {
            this.obj = obj;
        }
    }
}
