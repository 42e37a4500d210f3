/*
 * Checks WelcomePageActivity's guide pager: it has three pages, the dot row shows on the first
 * page, and after jumping to the last page the dot row is gone and the start button is visible.
 */
package com.fennorix.nep.student.business.pageandlogin.welcomepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageActivityTest {

    @Test
    public void pagerShowsTheThreeGuidePagesAndHidesTheDotsOnTheLast() {
        WelcomePageActivity a = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_points).getVisibility());

        // Index 2 is the last of three pages; passing false switches without a smooth scroll, and
        // the idle runs any work the page change posted.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.lay_points).getVisibility());
        // the last page carries the start button
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_confirm).getVisibility());
    }
}
