/*
 * Starts the course market from an application-context intent and checks that its list holds no
 * course rows once setup has finished. The count subtracts header and footer views, because a
 * ListView with headers or footers wraps its adapter so that getCount includes them.
 */
package com.fennorix.nep.student.business.coursedistribute;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.coursedistribute.coursedistributionfun.CourseDistributionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-to-one course market, as the home page opens it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDistributionActivityTest {

    @Test
    public void marketOpensWithAnEmptyListWhenItsRequestStops() {
        // CourseListModel catches the blank URL's exception, so the screen stays with no courses
        CourseDistributionActivity activity = Robolectric.buildActivity(CourseDistributionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDistributionActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.refresh_listview);
        // For example, one header, no footer and no courses give 1 - 1 - 0 = 0.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
