/*
 * Commits the ZZ home fragment synchronously, expects that commit to throw on the blank api code,
 * then inspects what the fragment had already set up before the throw. A second test feeds user
 * info straight into onHomeUserLoaded after the failed commit, because the fragment's view already
 * exists by then.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.bean.HomeUserBean;
import com.fennorix.nep.student.business.pageandlogin.login.LoginActivity;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ZZ home tab hosted in an activity: a guest sees the logged-out header and six tiles, then the ad load meets the blank api code; the daily check-in row asks a guest to log in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class SuperHomeZZFragmentTest {

    @Test
    public void guestHeaderAndTilesThenStopsAtTheBlankRequestCode() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The throw happens partway through creation, so everything asserted after the catch was
        // set before the ad request.
        try {
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SuperHomeZZFragment()).commitNow();
            fail("the home tab loaded past getRequestUrl(\"\")");
        } catch (IllegalArgumentException e) {
            assertEquals(host.getString(R.string.apicode_not_null), e.getMessage());
        }
        // This is the expected guest nickname text; the test runs with no logged-in session.
        assertEquals("您还没有登录", ((TextView) host.findViewById(R.id.tv_nickName)).getText().toString());
        RecyclerView tiles = (RecyclerView) host.findViewById(R.id.home_title_ry);
        assertEquals(6, tiles.getAdapter().getItemCount());
        // the invite image has a picture; the logged-in plan panel waits hidden for a plan
        assertNotNull(((ImageView) host.findViewById(R.id.lav_invite)).getDrawable());
        assertEquals(View.GONE, host.findViewById(R.id.ll_Login).getVisibility());

        // The daily check-in row sends a guest to log in first.
        host.findViewById(R.id.layout_clock).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userInfoWithoutRewardsLeavesTheCountsAsTheyWere() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SuperHomeZZFragment home = new SuperHomeZZFragment();
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            // Reaching this line would mean the request did not stop; the catch below ignores the
            // expected exception because only the view built before it matters here.
            fail("the home tab loaded past getRequestUrl(\"\")");
        } catch (IllegalArgumentException expected) {
        }
        // The privilege object carries no reward fields, so the points count keeps the "0" it was
        // laid out with.
        home.onHomeUserLoaded(new Gson().fromJson("{\"data\":{\"privilege\":{\"isZhouRenew\":\"1\"}}}", HomeUserBean.class));
        assertEquals("0", ((TextView) host.findViewById(R.id.tv_jf_count)).getText().toString());
    }
}
