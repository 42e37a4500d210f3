/*
 * Opens the college-student activities with the extras each one reads and checks where their
 * start-up stops. Stops.with gets the exception type and, for the request failures, the message
 * "apicode not null"; for the three student pages it gets StringIndexOutOfBoundsException with
 * null as the message. The example screen is also inspected after it stops, through its title bar,
 * its empty view and its search toggle.
 */
package com.fennorix.nep.student.business.collegestudent;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.FamousBean;
import com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction.CollageStudentDynamicActivity;
import com.fennorix.nep.student.business.collegestudent.collageStudentEvaluationFunction.CollageStudentEvaluationActivity;
import com.fennorix.nep.student.business.collegestudent.collageStudentIntroFunction.CollageStudentIntroActivity;
import com.fennorix.nep.student.business.collegestudent.collegeStudentExampleFunction.CollegeStudentExampleActivity;
import com.fennorix.nep.student.business.collegestudent.findReadFunction.FindReadActivity;
import com.fennorix.nep.student.business.im.Stops;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        // The intro page gets a whole FamousBean with only its user id set, plus a finalCount; the
        // other two pages take the id as a plain string.
        final Intent intro = new Intent().putExtra("bean", student).putExtra("finalCount", 2);
        final Intent evaluation = new Intent().putExtra("collageStudentId", "u1").putExtra("price", "100");
        final Intent dynamic = new Intent().putExtra("collageStudentId", "u1").putExtra("name", "Li");
        // Each page gets its own Stops.with, so the failure of one page does not keep the next
        // from being opened.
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

    @Test
    public void exampleListOpensWithItsTitleBarAndStopsAtItsFirstPageRequest() {
        // The controller is built before the Runnable so example.get() still reaches the activity
        // after setup throws.
        final ActivityController<CollegeStudentExampleActivity> example = Robolectric.buildActivity(CollegeStudentExampleActivity.class);
        Stops.with(IllegalArgumentException.class, "apicode not null", new Runnable() {
            @Override
            public void run() {
                example.setup();
            }
        });
        assertEquals(example.get().getString(R.string.example), ((TextView) example.get().findViewById(R.id.tv_avatar_title)).getText().toString());
        // The empty view's tv_2 still shows the loading text because the first page never came
        // back.
        assertEquals(example.get().getString(R.string.loading), ((TextView) example.get().findViewById(R.id.empty).findViewById(R.id.tv_2)).getText().toString());
        // the search image in the title bar opens the search bar in the title's place
        example.get().findViewById(R.id.layout_img).performClick();
        assertEquals(View.VISIBLE, example.get().findViewById(R.id.lay_topbar_forum_search).getVisibility());
        assertEquals(View.GONE, example.get().findViewById(R.id.tv_avatar_title).getVisibility());
        // opening the search bar asks for nothing, so no loading dialog covers it
        assertNull(ShadowDialog.getLatestDialog());
    }
}
