/*
 * Holds invitation details: data.obj carries inviteCount and an inviteDetail list whose rows give
 * each invitee's nickname and createTime. resultCode and msgInfo carry the outcome.
 */
package cn.com.velsatro.models.responsemodels;

import java.util.List;

/**
 * Reply of getPoliteInvitationDetails.
 */
public class ResPoliteInvitationDetailsModel {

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
             * inviteCount is an int kept apart from the list, and nothing here keeps it equal to
             * inviteDetail.size(). A count of 3 may come with a list of any length, so showing the
             * count and showing the rows read different fields.
             */
            private int inviteCount;
            /**
             * Null when the reply has no list and empty when it has one with no rows; both leave
             * no rows to show.
             */
            private List<InviteDetailBean> inviteDetail;

            public int getInviteCount() {
                return inviteCount;
            }

            public void setInviteCount(int inviteCount) {
                this.inviteCount = inviteCount;
            }

            public List<InviteDetailBean> getInviteDetail() {
                return inviteDetail;
            }

            public void setInviteDetail(List<InviteDetailBean> inviteDetail) {
                this.inviteDetail = inviteDetail;
            }

            public static class InviteDetailBean {

                private String nickName;
                /**
                 * createTime stays a string as received; no parsing or formatting happens here.
                 */
                private String createTime;

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }
            }
        }
    }
}
