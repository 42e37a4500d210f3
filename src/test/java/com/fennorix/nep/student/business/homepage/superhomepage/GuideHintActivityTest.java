/*
 * Starts the guide screen with a guideStatus extra and taps pages by asking the pager adapter for
 * each page's view and clicking it. A blank status gives three pages and records the seen mark
 * read by getGuideZhou. "home" gives four pages and records the mark read by getGuideHome. A tap
 * on a page advances the pager, and a tap on the last page finishes the activity.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.UnScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide pages: a tap goes to the next page; a tap on the last one marks that guide seen and
 * closes it. A blank status shows the three week-pass pages, any other the four home pages.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideHintActivityTest {

    /**
     * instantiateItem returns the page's view, so clicking it runs the listener attached to that
     * page, as a user's tap would.
     */
    private static void tapPage(UnScrollViewPager pager, int position) {
        PagerAdapter adapter = pager.getAdapter();
        ((View) adapter.instantiateItem(pager, position)).performClick();
    }

    @Test
    public void tapsWalkThroughTheWeekPassGuideAndMarkItSeen() {
        Intent intent = new Intent().putExtra("guideStatus", "");
        GuideHintActivity guide = Robolectric.buildActivity(GuideHintActivity.class, intent).setup().get();
        UnScrollViewPager pager = (UnScrollViewPager) guide.findViewById(R.id.unVP);
        assertEquals(3, pager.getAdapter().getCount());

        tapPage(pager, 0);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(guide.isFinishing());
        // Tapping page 2 finishes the screen even though the pager still shows page 1.
        tapPage(pager, 2);
        assertTrue(guide.isFinishing());
        // The seen mark reads "1" once the last page has been tapped.
        assertEquals("1", UserSession.getGuideZhou());
    }

    @Test
    public void anyOtherStatusShowsTheHomeGuide() {
        Intent intent = new Intent().putExtra("guideStatus", "home");
        GuideHintActivity guide = Robolectric.buildActivity(GuideHintActivity.class, intent).setup().get();
        UnScrollViewPager pager = (UnScrollViewPager) guide.findViewById(R.id.unVP);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 3 is the last of the four home pages.
        tapPage(pager, 3);
        assertEquals("1", UserSession.getGuideHome());
    }
}
