/*
 * Stores tracking records (start time, end time, duration) for a checlistId and sectionId as rows
 * of a LitePal table, because the class extends DataSupport. The two static lookups query that
 * table, filtered by the id that UserInfo.getUserId() returns. Each returns the first matching
 * row, or null when none match, so callers must null-check the result.
 */
package com.fennorix.nep.student.bean;

import com.fennorix.android.util.UserInfo;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PlanCheclistTrackBean extends DataSupport implements Serializable {
    private String checlistId;
    private String userId;
    private String sectionId;
    private String duration;
    private String checklistStartTime;
    private String checklistEndTime;

    /**
     * Matches checlistId, user id and sectionId; the ? placeholders are filled in argument order.
     * ""+checlistId turns a null id into the text "null", so a null id only matches rows that
     * store that text. When several rows match, the first one the query returns wins.
     */
    public static PlanCheclistTrackBean getDDTrackBean(String checlistId,String sectionId){
        List<PlanCheclistTrackBean> ddStateBeans = DataSupport.where("checlistId = ? and userId = ? and sectionId = ?", ""+checlistId, UserInfo.getUserId(),sectionId).find(PlanCheclistTrackBean.class);
        if(ddStateBeans!=null&&ddStateBeans.size()>0){
            return ddStateBeans.get(0);
        }
        return null;
    }

    /**
     * Like getDDTrackBean but without the sectionId filter, so if rows exist for several sections,
     * the first row of the query result is returned.
     */
    public static PlanCheclistTrackBean getTrackBeanByTopicIdAndChecklistId(String checlistId) {

        List<PlanCheclistTrackBean> planCheclistTrackBeans = DataSupport.where("checlistId = ? and userId = ? ", "" + checlistId, UserInfo.getUserId()).find(PlanCheclistTrackBean.class);

        if (planCheclistTrackBeans != null && planCheclistTrackBeans.size() > 0)
            return planCheclistTrackBeans.get(0);

        return null;
    }

    public String getChecklistEndTime() {
        return checklistEndTime;
    }

    public String getChecklistStartTime() {
        return checklistStartTime;
    }

    public String getCheclistId() {
        return checlistId;
    }

    public String getDuration() {
        return duration;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setChecklistEndTime(String checklistEndTime) {
        this.checklistEndTime = checklistEndTime;
    }

    public void setChecklistStartTime(String checklistStartTime) {
        this.checklistStartTime = checklistStartTime;
    }

    public void setCheclistId(String checlistId) {
        this.checlistId = checlistId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
