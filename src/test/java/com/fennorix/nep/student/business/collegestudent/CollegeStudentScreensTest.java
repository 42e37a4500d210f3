package com.fennorix.nep.student.business.collegestudent;

import android.content.Intent;

import com.fennorix.nep.student.bean.FamousBean;
import com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction.CollageStudentDynamicActivity;
import com.fennorix.nep.student.business.collegestudent.collageStudentEvaluationFunction.CollageStudentEvaluationActivity;
import com.fennorix.nep.student.business.collegestudent.collageStudentIntroFunction.CollageStudentIntroActivity;
import com.fennorix.nep.student.business.collegestudent.findReadFunction.FindReadActivity;
import com.fennorix.nep.student.business.im.Stops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The college-student screens. The find-reading list stops at its first page's blank service
 * code; the student's introduction, evaluation and status pages colour their title bar with a
 * blank colour, which Color.parseColor cannot read, and stop there.
 */
@RunWith(RobolectricTestRunner.class)
public class CollegeStudentScreensTest {

    @Test
    public void findReadListStopsAtItsFirstPageRequest() {
        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(FindReadActivity.class).setup();
            }
        });
    }

    @Test
    public void studentPagesStopAtTheirBlankTitleBarColour() {
        FamousBean student = new FamousBean();
        student.setUserId("u1");
        final Intent intro = new Intent().putExtra("bean", student).putExtra("finalCount", 2);
        final Intent evaluation = new Intent().putExtra("collageStudentId", "u1").putExtra("price", "100");
        final Intent dynamic = new Intent().putExtra("collageStudentId", "u1").putExtra("name", "Li");
        Stops.with(StringIndexOutOfBoundsException.class, null, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(CollageStudentIntroActivity.class, intro).setup();
            }
        });
        Stops.with(StringIndexOutOfBoundsException.class, null, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(CollageStudentEvaluationActivity.class, evaluation).setup();
            }
        });
        Stops.with(StringIndexOutOfBoundsException.class, null, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(CollageStudentDynamicActivity.class, dynamic).setup();
            }
        });
    }
}
