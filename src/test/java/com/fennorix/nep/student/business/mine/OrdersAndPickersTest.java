/*
 * Opens each screen and checks only the exception type it is expected to end with:
 * StringIndexOutOfBoundsException for orders, my courses, the area picker and school search, and
 * IllegalArgumentException for the profile editor. AdjustCourseFragment is the only one hosted by
 * hand: it is added to a bare FragmentActivity and the main looper is idled, which is expected to
 * end in IllegalArgumentException, and tapping its quit-course tab afterwards is expected to end
 * in StringIndexOutOfBoundsException. CourseListNewActivity has no import, so it resolves from
 * this test's own package.
 */
package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.myOrderFunction.myOrder.AdjustCourseFragment;
import com.fennorix.nep.student.business.mine.myOrderFunction.myOrder.MyOrderActivity;
import com.fennorix.nep.student.business.mine.personInfoEditorFunction.PersonInfoEditorActivity;
import com.fennorix.nep.student.business.mine.searchHomeTownFunction.SearchHomeTownActivity;
import com.fennorix.nep.student.business.mine.searchSchoolFunction.SearchSchoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Orders, my courses, area picker and school search set their tab and text colours from colours
 * the first commit leaves blank, and the profile editor loads the profile from a blank service
 * code, so each screen stops there while it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersAndPickersTest {

    @Test
    public void ordersStopAtTheirBlankTabColour() {
        assertStopsWith(StringIndexOutOfBoundsException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(MyOrderActivity.class).setup();
            }
        });
    }

    @Test
    public void adjustCourseTabsOpenTheirListsAndStopAtTheirBlankColour() {
        // The fragment and its host are both built outside the runnables, so the second check can
        // still reach the fragment after the first one has thrown.
        final AdjustCourseFragment adjust = new AdjustCourseFragment();
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, adjust).commitNow();
                // idle() runs work that was posted to the main looper during the commit, so the
                // expected exception may come from that work as well as from commitNow itself.
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        assertStopsWith(StringIndexOutOfBoundsException.class, new Runnable() {
            @Override
            public void run() {
                // If the view had never been created, getView() would return null and the
                // resulting NullPointerException would fail this check, so passing also proves the
                // view exists.
                adjust.getView().findViewById(R.id.tv_quit_course).performClick();
            }
        });
    }

    @Test
    public void profileEditorStopsAtItsProfileRequestsBlankServiceCode() {
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(PersonInfoEditorActivity.class).setup();
            }
        });
    }

    @Test
    public void myCoursesStopAtTheirBlankTabColour() {
        assertStopsWith(StringIndexOutOfBoundsException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(CourseListNewActivity.class).setup();
            }
        });
    }

    @Test
    public void areaAndSchoolPickersStopAtTheirBlankColour() {
        assertStopsWith(StringIndexOutOfBoundsException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(SearchHomeTownActivity.class).setup();
            }
        });
        assertStopsWith(StringIndexOutOfBoundsException.class, new Runnable() {
            @Override
            public void run() {
                Robolectric.buildActivity(SearchSchoolActivity.class).setup();
            }
        });
    }
}
