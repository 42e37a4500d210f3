/*
 * Starts the one-to-one course detail on a 360 by 640 dp screen with native graphics and checks
 * that setup stops in parseColor, reached from selectTab. It then lays out the window of the
 * partly started activity to see that the collect row fits. The root cause is found here instead
 * of with StopsAt.start, because the controller must be kept to reach the activity afterwards.
 */
package com.fennorix.nep.student.business.coursedistribute;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.coursedistribute.coursedetailfun.CourseDetailsActivity;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A one-to-one course's detail, as the course market opens it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, as on the phone
    public void detailRunsUpToBlankColour() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", "7");
        ActivityController<CourseDetailsActivity> screen = Robolectric.buildActivity(CourseDetailsActivity.class, intent);
        Throwable root = null;
        try {
            screen.setup();
        } catch (RuntimeException e) {
            // Follows getCause until it is null, so root ends as the innermost exception. If setup
            // does not throw, root stays null and atBlankColour fails on its instanceof check.
            for (root = e; root.getCause() != null; root = root.getCause()) { }
        }
        StopsAt.atBlankColour(root, "selectTab");

        // the course pager leaves room for the collect row: it has a height and lies within the phone's window
        ViewGroup decor = (ViewGroup) screen.get().getWindow().getDecorView();
        DisplayMetrics window = decor.getResources().getDisplayMetrics();
        // Measures and lays out the decor view at exactly the window's pixel size, so the row's
        // getWidth and getHeight below have values.
        decor.measure(View.MeasureSpec.makeMeasureSpec(window.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, window.widthPixels, window.heightPixels);
        View collect = screen.get().findViewById(R.id.layout_collection_course);
        Rect at = new Rect(0, 0, collect.getWidth(), collect.getHeight());
        // Converts the row's own bounds into decor coordinates so that at.bottom can be compared
        // with the window height. A row of zero height, or one ending below the window, fails.
        decor.offsetDescendantRectToMyCoords(collect, at);
        assertTrue("collect row " + at, at.height() > 0 && at.bottom <= window.heightPixels);
    }
}
