/*
 * Tests PerfectInformationActivity, which reads its steps from the static fields type and
 * stepCallback set before launch. open sets both, counts each onComplete in completed, builds the
 * activity and idles the looper, and tearDown clears both fields so nothing carries into the next
 * test. REALNAME_GRADE gives two pages where saving a name moves to the grade page and submitting
 * a grade completes once and finishes; REALNAME refuses empty or whitespace-only names; a null
 * type gives an empty pager on which onNext completes nothing.
 */
package com.fennorix.nep.student.business.perfectinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.callback.Callback;
import com.fennorix.nep.student.widget.UnScrollViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The profile steps: the pages follow the static type, each step moves on, the last one reports completion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class PerfectInformationActivityTest extends com.fennorix.android.util.SignOutAfterEach {

    /**
     * Counts onComplete calls; JUnit makes a new test instance for each test, so it starts at 0
     * every time.
     */
    private final int[] completed = new int[1];

    @After
    public void tearDown() {
        // Static fields outlive the activity, so they are reset after every test whatever it set.
        PerfectInformationActivity.type = null;
        PerfectInformationActivity.stepCallback = null;
    }

    private PerfectInformationActivity open(PerfectInformationActivity.PERFECTTYPE type) {
        PerfectInformationActivity.type = type;
        PerfectInformationActivity.stepCallback = new Callback() {
            @Override
            public void onComplete() {
                completed[0]++;
            }
        };
        // The idle lets the pager attach its fragments before pages reads them from the fragment
        // manager.
        ActivityController<PerfectInformationActivity> controller =
                Robolectric.buildActivity(PerfectInformationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static List<Fragment> pages(PerfectInformationActivity activity) {
        return activity.getSupportFragmentManager().getFragments();
    }

    @Test
    public void realNameThenGradeMovesOnAndTheLastStepCompletes() {
        PerfectInformationActivity activity = open(PerfectInformationActivity.PERFECTTYPE.REALNAME_GRADE);
        UnScrollViewPager pager = (UnScrollViewPager) activity.findViewById(R.id.uvp_content);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        PerfectRealNameFragment name = null;
        PerfectGradeFragment grade = null;
        // Pages are found by their fragment type, so the order getFragments returns them in does
        // not matter.
        for (Fragment f : pages(activity)) {
            if (f instanceof PerfectRealNameFragment) name = (PerfectRealNameFragment) f;
            if (f instanceof PerfectGradeFragment) grade = (PerfectGradeFragment) f;
        }
        // The fragments' result handlers are called directly, and the check is only that the
        // activity moves to page 1 without completing.
        name.onSaveResult("Li Lei");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, completed[0]);

        // On the last page a submitted grade completes exactly once and finishes the activity.
        grade.onGradeSubmitted("1003");
        assertEquals(1, completed[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlankOrWhitespaceNameIsRefused() {
        PerfectInformationActivity activity = open(PerfectInformationActivity.PERFECTTYPE.REALNAME);
        EditText input = (EditText) activity.findViewById(R.id.et_realname);
        activity.findViewById(R.id.tv_next).performClick();
        // The toast is compared as the literal string the screen shows.
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts first means the next assertion can only pass on a new toast.
        ShadowToast.reset();
        // A name of only spaces is refused the same way as an empty one.
        input.setText("   ");
        activity.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(0, completed[0]);
    }

    @Test
    public void withoutATypeThereAreNoPages() {
        PerfectInformationActivity activity = open(null);
        UnScrollViewPager pager = (UnScrollViewPager) activity.findViewById(R.id.uvp_content);
        assertEquals(0, pager.getAdapter().getCount());
        // With no pages, onNext with a null argument completes nothing.
        activity.onNext(null);
        assertEquals(0, completed[0]);
    }
}
