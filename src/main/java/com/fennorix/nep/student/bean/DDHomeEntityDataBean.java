/*
 * Groups six independent section lists under one object, each with its own element type. The
 * setters store the caller's list reference as it is. Each getter returns null for a section that
 * was never set, so an absent section and an empty one must be handled as different cases.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

public class DDHomeEntityDataBean implements Serializable {
    private List<DDJpBean> excellentCourse;//精品课程
    private List<DDJzBean> lecture;//名师讲座
    private List<DDBjBean> noteRecommend;//笔记精选推荐

    /**
     * This bean can be serialized with its lists only while DDHomeCtBean and the other element
     * types here stay Serializable.
     */
    private List<DDHomeCtBean> questionLive;//答疑栏目item bean

    private List<DDTbCoursorBean> synchroCourse;//同步课程直播

    private List<DDTodayLiveBean> todayLive;//今日直播

    public void setExcellentCourse(List<DDJpBean> excellentCourse) {
        this.excellentCourse = excellentCourse;
    }

    public void setLecture(List<DDJzBean> lecture) {
        this.lecture = lecture;
    }

    public void setNoteRecommend(List<DDBjBean> noteRecommend) {
        this.noteRecommend = noteRecommend;
    }

    public void setQuestionLive(List<DDHomeCtBean> questionLive) {
        this.questionLive = questionLive;
    }

    public void setSynchroCourse(List<DDTbCoursorBean> synchroCourse) {
        this.synchroCourse = synchroCourse;
    }

    public void setTodayLive(List<DDTodayLiveBean> todayLive) {
        this.todayLive = todayLive;
    }

    public List<DDTodayLiveBean> getTodayLive() {
        return todayLive;
    }

    public List<DDTbCoursorBean> getSynchroCourse() {
        return synchroCourse;
    }

    public List<DDHomeCtBean> getQuestionLive() {
        return questionLive;
    }

    public List<DDBjBean> getNoteRecommend() {
        return noteRecommend;
    }

    public List<DDJzBean> getLecture() {
        return lecture;
    }

    public List<DDJpBean> getExcellentCourse() {
        return excellentCourse;
    }
}
