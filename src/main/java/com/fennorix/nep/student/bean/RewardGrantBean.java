/*
 * Holds a reply made of a time string, result code and message, and a DataBean that pairs a
 * StateBean with a reward list. The reward entries reuse LearnPlanPandectBean.RewardListBean, so
 * this class depends on that package, and changes there alter what this reply holds. No field is
 * checked or defaulted, so anything not set stays null.
 */
package com.fennorix.nep.student.bean;

import com.fennorix.nep.student.business.learningplan.pandect.LearnPlanPandectBean;

import java.util.List;

public class RewardGrantBean {

    private String currTime;
    private DataBean data;
    private String resCode;
    private String resMsg;

    public String getCurrTime() {
        return currTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public static class DataBean {

        private StateBean state;
        private List<LearnPlanPandectBean.RewardListBean> rewards;

        public List<LearnPlanPandectBean.RewardListBean> getRewards() {
            return rewards;
        }

        public StateBean getState() {
            return state;
        }

        public void setRewards(List<LearnPlanPandectBean.RewardListBean> rewards) {
            this.rewards = rewards;
        }

        public void setState(StateBean state) {
            this.state = state;
        }

        /**
         * Both fields, des and iSOnTime, are plain strings stored exactly as given, with no
         * parsing or defaults.
         */
        public static class StateBean {

            private String des;
            private String iSOnTime;

            public String getDes() {
                return des;
            }

            public String getISOnTime() {
                return iSOnTime;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setISOnTime(String iSOnTime) {
                this.iSOnTime = iSOnTime;
            }
        }
    }
}
