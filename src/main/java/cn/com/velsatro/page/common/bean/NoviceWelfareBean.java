/*
 * Wraps the novice welfare reply as resultCode and msgInfo over data.obj, whose levelArray lists
 * the reward levels. Each level carries its reward, progress and target as text, plus a received
 * status. Progress toward a level is currentValue measured against targetValue, both in lots times
 * 100.
 */
package cn.com.velsatro.page.common.bean;

import java.util.List;

/**
 * Novice welfare tasks and their reward levels.
 */
public class NoviceWelfareBean {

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
             * Levels keep the order the reply sends; nothing here sorts them.
             */
            private List<LevelArrayBean> levelArray;

            public List<LevelArrayBean> getLevelArray() {
                return levelArray;
            }

            public void setLevelArray(List<LevelArrayBean> levelArray) {
                this.levelArray = levelArray;
            }

            public static class LevelArrayBean {

                private String rewardMoney;
                /** Lots x 100. */
                private String currentValue;
                /** Lots x 100. */
                private String targetValue;
                /** "-1" or "0" not received, "1" received. */
                private String getStatus;

                public String getRewardMoney() {
                    return rewardMoney;
                }

                public void setRewardMoney(String rewardMoney) {
                    this.rewardMoney = rewardMoney;
                }

                /**
                 * Stored as text in lots x 100, so "150" means 1.5 lots; parse it and divide by
                 * 100 to show lots.
                 */
                public String getCurrentValue() {
                    return currentValue;
                }

                public void setCurrentValue(String currentValue) {
                    this.currentValue = currentValue;
                }

                /**
                 * Uses the same scale as currentValue: a target of 500 with a current of 150 is 30
                 * percent done, 1.5 of 5 lots.
                 */
                public String getTargetValue() {
                    return targetValue;
                }

                public void setTargetValue(String targetValue) {
                    this.targetValue = targetValue;
                }

                /**
                 * Two different strings mean "not received", so test for "1" rather than comparing
                 * against a single not-received value.
                 */
                public String getGetStatus() {
                    return getStatus;
                }

                public void setGetStatus(String getStatus) {
                    this.getStatus = getStatus;
                }
            }
        }
    }
}
