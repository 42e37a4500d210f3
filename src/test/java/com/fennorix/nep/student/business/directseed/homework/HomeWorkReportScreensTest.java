package com.fennorix.nep.student.business.directseed.homework;

import android.content.Intent;

import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A homework report and its explanations, as each opens the other. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkReportScreensTest {

    @Test
    public void reportLoadsUpToBlankUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanCourseReportActivity.class)
                .putExtra("classId", "31").putExtra("homeWorkId", "h7");
        StopsAt.atRequestUrl(StopsAt.start(BanCourseReportActivity.class, intent), "loadReport");
    }

    @Test
    public void explanationsLoadUpToBlankUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWorkExplanationActivity.class)
                .putExtra("classId", "31").putExtra("title", "Lesson 3").putExtra("homeWorkId", "h7").putExtra("position", 2);
        StopsAt.atRequestUrl(StopsAt.start(HomeWorkExplanationActivity.class, intent), "loadExplanation");
    }
}
