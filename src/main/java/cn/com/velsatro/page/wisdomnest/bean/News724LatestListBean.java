/*
 * Holds the reply carrying the newest 7x24 flash items. The reply reuses
 * News724ListBean.DataBean.DatasBean, so both replies can feed one item list. Unlike
 * News724ListBean, it has no hasNext flag.
 */
package cn.com.velsatro.page.wisdomnest.bean;

import java.util.List;

/**
 * The newest 7x24 flash news, in the same item shape as News724ListBean.
 */
public class News724LatestListBean {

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
         * May be null when the reply carries no datas; callers must check before iterating.
         */
        private List<News724ListBean.DataBean.DatasBean> datas;

        public List<News724ListBean.DataBean.DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<News724ListBean.DataBean.DatasBean> datas) {
            this.datas = datas;
        }
    }
}
