/*
 * Holds the reply to a one-week plan request: the same envelope fields as the overview response,
 * wrapped around that week's tasks, medal and statistic text. It reuses TaskListBean and MedalBean
 * from LearnPlanPandectBean, so week tasks and overview tasks share one type.
 * LearnPlanPandectFragment.showWeekPlan converts this reply for a single adapter row.
 */
package com.fennorix.nep.student.business.learningplan.pandect;

import java.io.Serializable;
import java.util.List;

public class LearnPlanWeekBean implements Serializable{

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

    /**
     * Despite its name, userPlanList holds TaskListBean entries, not UserPlanListBean.
     * showWeekPlan acts only when this list is non-empty.
     */
    public static class DataBean implements Serializable{

        private List<LearnPlanPandectBean.TaskListBean> userPlanList; // 小组日计划集合
        private LearnPlanPandectBean.MedalBean medal; // 当前周勋章
        /**
         * Statistic text for the week, the same form as WeekStatisticalDataBean.statisticalData.
         */
        private String statisticalData;




        public LearnPlanPandectBean.MedalBean getMedal() {
            return medal;
        }

        public String getStatisticalData() {
            return statisticalData;
        }

        public List<LearnPlanPandectBean.TaskListBean> getUserPlanList() {
            return userPlanList;
        }

        public void setMedal(LearnPlanPandectBean.MedalBean medal) {
            this.medal = medal;
        }

        public void setStatisticalData(String statisticalData) {
            this.statisticalData = statisticalData;
        }


        public void setUserPlanList(List<LearnPlanPandectBean.TaskListBean> userPlanList) {
            this.userPlanList = userPlanList;
        }


    }
}
