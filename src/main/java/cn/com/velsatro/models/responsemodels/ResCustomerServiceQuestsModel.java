/*
 * Holds the question-list reply as resultCode, msgInfo and data → obj, a list of questions with an
 * id and text. Besides the fields from the server, each ObjBean keeps a boolean that is toggled
 * through setIsExt. Accessors store and return references with no checks.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of consultQuests: the frequently asked questions.
 */
public class ResCustomerServiceQuestsModel {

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
         * The list reference is kept as given, so toggling isExt on an element changes that
         * element inside this same list.
         */
        private List<ObjBean> obj;

        public List<ObjBean> getObj() {
            return obj;
        }

        public void setObj(List<ObjBean> obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            private String id;
            private String question;
            /** Local flag: the question is expanded. */
            private boolean isExt;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            /**
             * A primitive boolean, so every question reads false until setIsExt(true) is called on
             * it.
             */
            public boolean getIsExt() {
                return isExt;
            }

            public void setIsExt(boolean isExt) {
                this.isExt = isExt;
            }
        }
    }
}
