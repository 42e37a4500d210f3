/*
 * Saves a class's explanation questions through HomeWorkRecorder.saveExplanations, then reads them
 * back with PracticeTopicBean's lookup by homework id and class id. This checks which fields
 * survive the trip and that the lookup keys on both ids.
 */
package com.fennorix.nep.student.business.directseed.homework;

import static org.junit.Assert.assertEquals;

import com.fennorix.nep.student.bean.CourseExplanationBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A class's homework questions are kept for the practice screen under the homework and the class. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkStoreTest {

    @Test
    public void savedQuestionsAreFoundByHomeworkAndClass() {
        List<CourseExplanationBean.ListBean> questions = Arrays.asList(new Gson().fromJson(
                "[{\"topicId\":\"q1\",\"kpName\":\"fractions\",\"correctNumber\":\"12\"},{\"topicId\":\"q2\"}]",
                CourseExplanationBean.ListBean[].class));
        // After saving, the first question keeps its topicId, kpName and correctNumber as question
        // id, knowledge point name and correct number. The second question's position reads 2.
        HomeWorkRecorder.saveExplanations(questions, "h7", "c31", "2");
        List<PracticeTopicBean> saved = PracticeTopicBean.getTopicsByCheckListIdandSection("h7", "c31");
        assertEquals(2, saved.size());
        assertEquals("q1", saved.get(0).getQuestionId());
        assertEquals("fractions", saved.get(0).getKpName());
        assertEquals("12", saved.get(0).getCorrectNumber());
        assertEquals(2, saved.get(1).getQuestionPostion());
        // The same homework under class "c32" finds nothing, so a match on the homework id alone
        // is not enough.
        assertEquals(0, PracticeTopicBean.getTopicsByCheckListIdandSection("h7", "c32").size());
    }
}
