/*
 * Wraps the getReplyList reply: resultCode and msgInfo on top, and data.obj as a list of replies,
 * each with a creation time and a jump target. Check the result code first, since "00000001" marks
 * no replies rather than a failure, and obj may then be null.
 */
package cn.com.velsatro.page.common.bean;

import cn.com.velsatro.util.bean.AppJumpDefModelBean;
import java.util.List;

/**
 * Reply of getReplyList (replies to the user). "00000001" means no replies.
 */
public class ReplyListBean {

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
         * Null until it is set; check for null before iterating.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * Creation time kept as the reply's text; no parsing or time-zone handling happens
             * here.
             */
            private String createTime;
            /** Where a tap on the reply leads; may be null. */
            private AppJumpDefModelBean jumpValue;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public AppJumpDefModelBean getJumpValue() {
                return jumpValue;
            }

            public void setJumpValue(AppJumpDefModelBean jumpValue) {
                this.jumpValue = jumpValue;
            }
        }
    }
}
