/*
 * Holds the answer reply as resultCode, msgInfo and data → obj, where obj pairs a question id and
 * its text with the answer. Every level is a plain holder with unchecked accessors, so data or obj
 * may be null when read.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of consultAnswer: the answer to one question.
 */
public class ResCustomerServiceAnswerModel {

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
             * The id, question and answer are all Strings that stay null until set; nothing links
             * the answer to the question except that they share this object.
             */
            private String id;
            private String question;
            private String answer;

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

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}
