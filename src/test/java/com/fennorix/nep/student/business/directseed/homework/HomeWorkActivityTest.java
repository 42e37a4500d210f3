/*
 * Checks the homework list screen two ways. Started with no extras, it must stop inside
 * loadUnfinished, where StopsAt expects the blank request URL. Its layout must also place the tab
 * row below the pager. For the layout check the view is inflated on its own with the no-action-bar
 * theme and measured by hand, because starting the screen halts inside the pager's first measure.
 */
package com.fennorix.nep.student.business.directseed.homework;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The homework lists (unfinished / finished), as the course detail opens them. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkActivityTest {

    @Test
    public void homeworkListsLoadUpToBlankUrl() {
        // as the course detail's homework button opens it (no extras)
        StopsAt.atRequestUrl(StopsAt.start(HomeWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeWorkActivity.class)), "loadUnfinished");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theTabRowShowsBelowThePagerWithinTheWindow() {
        // the screen itself stops inside the pager's first measure, so its layout is laid out alone
        View page = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme_NoActionBar)).inflate(R.layout.activity_home_work, null);
        // The display metrics follow the @Config qualifier, so the page is measured at the 360 by
        // 640 dp window in pixels, and EXACTLY forces the root to fill it.
        int width = page.getResources().getDisplayMetrics().widthPixels;
        int height = page.getResources().getDisplayMetrics().heightPixels;
        page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, width, height);
        View tab = page.findViewById(R.id.tab);
        // All three parts must hold. A zero-height tab could meet the position checks, so its
        // height is tested first. A top at or below the pager's bottom and a bottom within the
        // window height put the row, visible, under the pager.
        assertTrue(tab.getHeight() > 0 && tab.getTop() >= page.findViewById(R.id.vp_content).getBottom()
                && tab.getBottom() <= height);
    }
}
