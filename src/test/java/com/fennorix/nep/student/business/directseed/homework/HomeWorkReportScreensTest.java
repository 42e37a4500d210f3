/*
 * Starts the homework report and explanation screens with the extras each passes to the other.
 * StopsAt must find each one halted in its loading method at the blank request URL. The third test
 * builds the report screen without extras and hands showReport a report whose topic list is empty,
 * then checks the rate text.
 */
package com.fennorix.nep.student.business.directseed.homework;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.BanReportBean;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A homework report and its explanations, as each opens the other. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkReportScreensTest {

    @Test
    public void reportLoadsUpToBlankUrl() {
        // The ids are arbitrary; start-up only has to get past them to reach loadReport.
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

    @Test
    public void reportWithoutTopicsShowsZeroRate() {
        // setup() runs the lifecycle through resume, so the views exist before showReport is
        // called directly.
        BanCourseReportActivity activity = Robolectric.buildActivity(BanCourseReportActivity.class).setup().get();
        activity.showReport(new Gson().fromJson("{\"data\":{\"report\":{\"classTitle\":\"Lesson 3\","
                + "\"correctNumber\":\"0\",\"correctRate\":\"0\",\"myRank\":\"1\",\"topics\":[]}}}", BanReportBean.class));
        // With correctRate "0" and no topics, the view must read "0%", a newline and the label. An
        // empty topic list must therefore not disturb the rate display.
        assertEquals("0%\n正确率", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
    }
}
