/*
 * Wraps one list of level rows in reply and data, with no separate obj object: data.obj is the
 * list itself, and each row is an IBLevelObj.
 */
package cn.com.velsatro.models.responsemodels;

import cn.com.velsatro.page.common.fm.ibLevel.data.IBLevelObj;
import java.util.ArrayList;

/**
 * Reply of iblayer/queryUsers: one level of accounts under an IB account.
 */
public class IBLevelBean {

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
         * The field is typed as ArrayList rather than List, so the setter takes only that class
         * and readers get index access directly.
         */
        private ArrayList<IBLevelObj> obj;

        public ArrayList<IBLevelObj> getObj() {
            return obj;
        }

        public void setObj(ArrayList<IBLevelObj> obj) {
            this.obj = obj;
        }
    }
}
