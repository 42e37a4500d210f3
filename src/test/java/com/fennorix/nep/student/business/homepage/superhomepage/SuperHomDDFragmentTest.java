/*
 * Commits the fragment synchronously into a bare host activity and expects the commit to throw
 * once the first request is built from a blank api code. The tile list the fragment laid out
 * before that throw is then read from the host.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live ("当当") home tab hosted in an activity: it lays out its tiles, then its first load meets the blank api code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class SuperHomDDFragmentTest {

    @Test
    public void showsTheSixTilesThenStopsAtTheBlankRequestCode() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            // commitNow runs the fragment's creation inside the try, so its exception surfaces
            // here and not on a later looper pass.
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SuperHomDDFragment()).commitNow();
            fail("the home tab loaded past getRequestUrl(\"\")");
        } catch (IllegalArgumentException e) {
            assertEquals(host.getString(R.string.apicode_not_null), e.getMessage());
        }
        // The views stay in the host after the throw, so the tiles can still be found.
        RecyclerView tiles = (RecyclerView) host.findViewById(R.id.dd_home_title_ry);
        assertEquals(6, tiles.getAdapter().getItemCount());
    }
}
