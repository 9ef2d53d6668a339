/*
 * Holds one inviter card: data.obj gives the head picture, the QR code address, the nickname and
 * the referral link, all as strings. resultCode and msgInfo carry the outcome. Nothing here loads
 * an image or builds a link; the values pass through as received.
 */
package cn.com.velsatro.models.responsemodels;

/**
 * Reply of getRefereeInfo: the inviter's card and invitation link.
 */
public class ResPoliteInvitationBean {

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
         * One object per reply, so getData().getObj() is null when the reply carries no card, and
         * the getters below then cannot be reached.
         */
        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            private String headPic;
            /**
             * qrcodeUrl and refereeUrl are separate fields, and nothing here derives one from the
             * other.
             */
            private String qrcodeUrl;
            private String nickName;
            private String refereeUrl;

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getQrcodeUrl() {
                return qrcodeUrl;
            }

            public void setQrcodeUrl(String qrcodeUrl) {
                this.qrcodeUrl = qrcodeUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getRefereeUrl() {
                return refereeUrl;
            }

            public void setRefereeUrl(String refereeUrl) {
                this.refereeUrl = refereeUrl;
            }
        }
    }
}
