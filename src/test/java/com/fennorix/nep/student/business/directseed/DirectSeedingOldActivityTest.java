/*
 * Starts the replay list with no extras and checks three paths. The first load stops in
 * getRequestUrl from loadDemands. A tap on the empty view reaches the same stop again. A footer
 * pull before any page has arrived shows a toast. The last two tests swallow the setup exception
 * and keep working with the controller's activity.
 */
package com.fennorix.nep.student.business.directseed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.customlistview.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The replay list, as the live home page's replay entry opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class DirectSeedingOldActivityTest {

    @Test
    public void replayListRequestsItsFirstTypeUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(DirectSeedingOldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DirectSeedingOldActivity.class)), "loadDemands");
    }

    @Test
    public void tappingTheEmptyListRequestsAgainUpToBlankUrl() {
        ActivityController<DirectSeedingOldActivity> screen = Robolectric.buildActivity(DirectSeedingOldActivity.class);
        // The first request's exception is dropped, and only the one raised by the click is
        // examined.
        try {
            screen.setup();
        } catch (RuntimeException firstRequestStops) {
        }
        // showEmpty is called directly to put the screen into its empty state before the empty
        // view is clicked.
        screen.get().showEmpty();
        Throwable root = null;
        try {
            screen.get().findViewById(R.id.empty).performClick();
        } catch (RuntimeException e) {
            // If the click does not throw, root stays null and atRequestUrl then fails on its
            // instanceof check.
            root = e;
            while (root.getCause() != null) root = root.getCause();
        }
        StopsAt.atRequestUrl(root, "loadDemands");
    }

    @Test
    public void footerPullBeforeAnyPageArrivedSaysNoMore() {
        ActivityController<DirectSeedingOldActivity> screen = Robolectric.buildActivity(DirectSeedingOldActivity.class);
        try {
            screen.setup();
        } catch (RuntimeException firstRequestStops) {
        }
        DirectSeedingOldActivity activity = screen.get();
        // The pull-to-refresh view is passed in as the source of the pull, standing where the
        // widget's own callback would be.
        activity.onFooterRefresh((PullToRefreshView) activity.findViewById(R.id.pulltorefreshview));
        // The toast text is compared exactly, including its full-width exclamation mark.
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
    }
}
