/*
 * Hosts the home fragment in two ways. The unchanged fragment is hosted to show that its own home
 * request stops. A subclass is hosted whose loadHomeData hands prepared home data straight to
 * showHomeData, so no request is made. The static field carries that data from the test into the
 * subclass, so it must be set before the fragment is committed.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.SuperMainHomeNewdataBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab as MainActivity hosts it: its home request stops at the blank service code; fed
 * home data, it shows the VIP lines with the part between '#' marks highlighted, hides empty
 * sections, and asks for the home guide until that was seen.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperHomeFragmentTest {

    /**
     * FedHome reads this during the commit, so a test assigns it first; nothing clears it between
     * tests.
     */
    static SuperMainHomeNewdataBean fed;

    public static class FedHome extends SuperHomeFragment {
        @Override
        protected void loadHomeData() {
            showHomeData(fed);
        }
    }

    /**
     * setup() takes the activity through create, start and resume, and commitNow builds the
     * fragment's view before returning, so callers can read getView() or the host's views right
     * away.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void homeRequestStopsAtItsBlankServiceCode() {
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                host(new SuperHomeFragment());
            }
        });
    }

    @Test
    public void homeDataFillsTheVipLinesAndHidesEmptySections() {
        // Worked case: "+Save #30%# today" is expected to lose its leading '+' and both '#' marks
        // to read "Save 30% today", while "-plain" is expected back unchanged.
        fed = new Gson().fromJson("{\"data\":{\"firstPrivilegeDes\":\"+Save #30%# today\","
                + "\"secondPrivilegeDes\":\"-plain\",\"isRenew\":\"0\",\"hotHw\":{\"list\":[]}}}",
                SuperMainHomeNewdataBean.class);
        FedHome home = new FedHome();
        FragmentActivity host = host(home);
        View root = home.getView();

        assertEquals("Save 30% today", ((TextView) root.findViewById(R.id.tv_home_vip_desone)).getText().toString());
        assertEquals("-plain", ((TextView) root.findViewById(R.id.tv_home_vip_destwo)).getText().toString());
        // For this data, with isRenew "0" and an empty hotHw list, the test expects layout_dd
        // hidden and the empty-hot hint shown.
        assertEquals(View.GONE, root.findViewById(R.id.layout_dd).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_hot_empty).getVisibility());

        // The guide launch is only checked when the session still holds "-1" for the home guide;
        // otherwise nothing is asserted about started activities.
        if ("-1".equals(UserSession.getGuideHome())) {
            Intent guide = shadowOf(host).getNextStartedActivity();
            assertEquals(GuideHintActivity.class.getName(), guide.getComponent().getClassName());
            assertEquals("home", guide.getStringExtra("guideStatus"));
        }
    }
}
