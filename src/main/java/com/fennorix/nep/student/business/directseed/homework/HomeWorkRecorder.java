/*
 * Static helpers for class homework data. hasHomework (a non-empty homework id) is the shared test
 * used by both the course filters here and HomeWorkCourseAdapter, combined with isFinish "1"
 * meaning finished. saveExplanations turns downloaded questions into PracticeTopicBean rows, saved
 * one by one for the current user. filterTopics and countCorrect work on report topics, and
 * toJsonString serializes a saved topic with Gson.
 */
package com.fennorix.nep.student.business.directseed.homework;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.BanCourseDetailsBean;
import com.fennorix.nep.student.bean.BanReportBean;
import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework of the class courses: which courses have finished or open homework, saving a class's
 * questions locally for the practice screen, and counting a report's answers.
 */
public class HomeWorkRecorder {

    /**
     * A null or empty homework id means the class has no homework.
     */
    static boolean hasHomework(BanCourseDetailsBean.DdclassBean bean) {
        return !TextUtils.isEmpty(bean.getHomeworkId());
    }

    /**
     * Each course is added at most once, because the inner loop breaks at the first class that
     * matches. For example, a course with classes (homework, isFinish "1") and (homework, "0")
     * appears in both the finished and the unfinished result.
     */
    private static List<BanCourseDetailsBean.DdcourseBean> coursesWith(List<BanCourseDetailsBean.DdcourseBean> courses, boolean finished) {
        List<BanCourseDetailsBean.DdcourseBean> result = new ArrayList<>();
        // A null list gives an empty result rather than null.
        if (courses == null) return result;
        for (BanCourseDetailsBean.DdcourseBean course : courses) {
            if (course.getDdclass() == null) continue;
            for (BanCourseDetailsBean.DdclassBean bean : course.getDdclass()) {
                if (hasHomework(bean) && finished == "1".equals(bean.getIsFinish())) {
                    result.add(course);
                    break;
                }
            }
        }
        return result;
    }

    /** Courses with at least one finished homework. */
    public static List<BanCourseDetailsBean.DdcourseBean> filterCourses(List<BanCourseDetailsBean.DdcourseBean> courses) {
        return coursesWith(courses, true);
    }

    /** Courses with at least one homework not finished. */
    public static List<BanCourseDetailsBean.DdcourseBean> toCourseItems(List<BanCourseDetailsBean.DdcourseBean> courses) {
        return coursesWith(courses, false);
    }

    /**
     * Saves the questions of one class's homework for the current user, numbered from 1, under
     * checkListId and section (the class id).
     */
    public static void saveExplanations(List<CourseExplanationBean.ListBean> list, String checkListId,
                                        String section, String homeworkType) {
        // Expects a non-null list; an empty list saves nothing.
        for (int i = 0; i < list.size(); i++) {
            CourseExplanationBean.ListBean item = list.get(i);
            PracticeTopicBean topic = new PracticeTopicBean();
            topic.setChecklistId(checkListId);
            topic.setSection(section);
            topic.setHomeworkType(homeworkType);
            topic.setUserId(UserSession.getUserId());
            // Positions are 1-based and every row carries the same total, so three questions are
            // saved as 1, 2 and 3 of "3".
            topic.setQuestionPostion(i + 1);
            topic.setQuestionSum(String.valueOf(list.size()));
            topic.setQuestionId(item.getTopicId());
            topic.setMainQusId(item.getMainQusId());
            topic.setContent(item.getContent());
            topic.setShowType(item.getShowType());
            topic.setMediaId(item.getMediaId());
            topic.setMediaType(item.getMediaType());
            topic.setGradeId(item.getGradeId());
            topic.setAnswer(item.getAnswer());
            topic.setJsonAnswer(item.getJsonAnswer());
            topic.setAnswerOptCnt(item.getAnswerOptCnt());
            topic.setAnswerOptRitCnt(item.getAnswerOptRitCnt());
            topic.setAnalytical(item.getAnalytical());
            topic.setUserAnswer(item.getUserAnswer());
            topic.setIsRight(item.getIsRight());
            topic.setKpName(item.getKpName());
            topic.setCorrectNumber(item.getCorrectNumber());
            topic.save();
        }
    }

    /** The answerable questions of a report: those with a topic id. */
    public static List<BanReportBean.DataBean.ReportBean.TopicsBean> filterTopics(List<BanReportBean.DataBean.ReportBean.TopicsBean> topics) {
        // Topics with a null or empty topic id are dropped, and a null list gives an empty list.
        List<BanReportBean.DataBean.ReportBean.TopicsBean> result = new ArrayList<>();
        if (topics == null) return result;
        for (BanReportBean.DataBean.ReportBean.TopicsBean topic : topics) {
            if (!TextUtils.isEmpty(topic.getTopicId())) result.add(topic);
        }
        return result;
    }

    /** Questions answered right (isTrue "1"). */
    public static int countCorrect(List<BanReportBean.DataBean.ReportBean.TopicsBean> topics) {
        int right = 0;
        // Unlike filterTopics, this expects a non-null list. Any isTrue other than "1", including
        // null, counts as wrong.
        for (BanReportBean.DataBean.ReportBean.TopicsBean topic : topics) {
            if ("1".equals(topic.getIsTrue())) right++;
        }
        return right;
    }

    /**
     * Serializes the whole topic with default Gson settings.
     */
    public static String toJsonString(PracticeTopicBean topic) {
        return new Gson().toJson(topic);
    }
}
