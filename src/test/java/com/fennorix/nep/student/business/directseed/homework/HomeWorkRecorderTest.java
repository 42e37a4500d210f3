/*
 * Feeds Gson-built beans straight into HomeWorkRecorder's static helpers, with no Android runtime.
 * In the course fixtures, A has a finished homework with an id, B only an unfinished one and C no
 * classes. filterCourses must return A alone and toCourseItems B alone. In the topic fixtures, a
 * topic with a blank id is dropped before countCorrect counts the right answers.
 */
package com.fennorix.nep.student.business.directseed.homework;

import static org.junit.Assert.assertEquals;

import com.fennorix.nep.student.bean.BanCourseDetailsBean;
import com.fennorix.nep.student.bean.BanReportBean;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Which courses show under finished and unfinished homework, and a report's count of right answers. */
public class HomeWorkRecorderTest {

    private static final Gson GSON = new Gson();

    @Test
    public void coursesAreSortedByTheirHomework() {
        // A's second class has a blank homeworkId with isFinish "0", yet A must not appear among
        // the unfinished courses. C's empty ddclass list must keep it out of both results.
        List<BanCourseDetailsBean.DdcourseBean> courses = Arrays.asList(GSON.fromJson(
                "[{\"courseTitle\":\"A\",\"ddclass\":[{\"homeworkId\":\"h1\",\"isFinish\":\"1\"},{\"homeworkId\":\"\",\"isFinish\":\"0\"}]},"
                        + "{\"courseTitle\":\"B\",\"ddclass\":[{\"homeworkId\":\"h2\",\"isFinish\":\"0\"}]},"
                        + "{\"courseTitle\":\"C\",\"ddclass\":[]}]",
                BanCourseDetailsBean.DdcourseBean[].class));
        assertEquals(1, HomeWorkRecorder.filterCourses(courses).size());
        assertEquals("A", HomeWorkRecorder.filterCourses(courses).get(0).getCourseTitle());
        assertEquals(1, HomeWorkRecorder.toCourseItems(courses).size());
        assertEquals("B", HomeWorkRecorder.toCourseItems(courses).get(0).getCourseTitle());
    }

    @Test
    public void reportCountsRightAnswersOfRealQuestions() {
        // Topic "1" is right, topic "2" is wrong and a blank-id topic is marked right. Filtering
        // leaves two topics, so the expected count of 1 shows the blank one's answer is not
        // counted.
        List<BanReportBean.DataBean.ReportBean.TopicsBean> topics = Arrays.asList(GSON.fromJson(
                "[{\"topicId\":\"1\",\"isTrue\":\"1\"},{\"topicId\":\"2\",\"isTrue\":\"0\"},{\"topicId\":\"\",\"isTrue\":\"1\"}]",
                BanReportBean.DataBean.ReportBean.TopicsBean[].class));
        List<BanReportBean.DataBean.ReportBean.TopicsBean> real = HomeWorkRecorder.filterTopics(topics);
        assertEquals(2, real.size());
        assertEquals(1, HomeWorkRecorder.countCorrect(real));
    }
}
