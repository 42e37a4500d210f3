package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;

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
