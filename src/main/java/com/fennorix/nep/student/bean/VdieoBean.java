/*
 * Maps one video record to a LitePal table row, because extending DataSupport lets the library
 * persist its fields as columns, and it offers two static lookups over those rows. Finding videos
 * by position first resolves the position to a question through ExercisesBean, then runs the same
 * query as the lookup by question id. Both paths therefore filter on a question id together with a
 * check-list id.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class VdieoBean extends DataSupport implements Serializable {

    private String gradeId;
    private String questionId;
    private String subjectId;
    private String theme;
    private String videoId;
    private String videoResId;
    private String videoSystemCode;
    private String videoType;
    /**
     * Stored on each row and used as the second filter in both lookups, so rows saved under a
     * different check-list id are not returned, even for the same question.
     */
    private String checkListId;
    private String playCount;

    /**
     * Returns null, not an empty list, when no question is found at that position, so callers must
     * tell the two results apart. Otherwise the result is whatever the question-id lookup returns
     * for the found question's id and the same checkListId.
     */
    public static List<VdieoBean> getVideosByCheckIdAndPosition(int position, String checkListId) {
        ExercisesBean bean = ExercisesBean.getQuestionByPosition(position, checkListId);
        if (bean != null) {
            return getVideosByQuestionId(bean.getQuestionId(), checkListId);
        } else {
            return null;
        }
    }


    public static List<VdieoBean> getVideosByQuestionId(String questionId, String checkListId) {
        // Both values are bound through the ? placeholders in order, questionId first and
        // checkListId second, so neither value is pasted into the query text.
        return DataSupport.where("questionId = ? and checkListId = ?", questionId, checkListId).find(VdieoBean.class);
    }


    public String getCheckListId() {
        return checkListId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTheme() {
        return theme;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoResId() {
        return videoResId;
    }

    public String getVideoSystemCode() {
        return videoSystemCode;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setCheckListId(String checkListId) {
        this.checkListId = checkListId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoResId(String videoResId) {
        this.videoResId = videoResId;
    }

    public void setVideoSystemCode(String videoSystemCode) {
        this.videoSystemCode = videoSystemCode;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
