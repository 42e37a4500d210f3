/*
 * Starts the membership purchase with senduserid 24 and checks that it stops in getRequestUrl from
 * loadBuyList. It then starts the purchase result screen with the extras of a paid order. It
 * checks the result text, the button label, and that the button starts MainActivity and closes the
 * screen.
 */
package com.fennorix.nep.student.business.directseed.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.StopsAt;
import com.fennorix.nep.student.business.homepage.mainpage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buying the live membership and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class BuyDDActivityTest {

    @Test
    public void purchaseLoadsItsOffersUpToBlankUrl() {
        // as the live tab's "开通会员" button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyDDActivity.class).putExtra("senduserid", 24);
        // 24 matches the senduserid that ActiveDirectActivity puts on its intent in
        // DirectSeedingActivityTest.
        StopsAt.atRequestUrl(StopsAt.start(BuyDDActivity.class, intent), "loadBuyList");
    }

    @Test
    public void paidResultLeadsIntoTheLiveTab() {
        // as BuyDDActivity opens it after WeChat answers "wxpaysuccess"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrencyBuyResultActivity.class)
                .putExtra("imgId", R.drawable.ic_dd_buy_success).putExtra("tag", "")
                .putExtra("senduserid", 24).putExtra("result", "您已拥有当当直播30").putExtra("key", 200);
        // imgId carries a drawable id, tag is empty and key is 200. Only the result text and the
        // button are asserted.
        CurrencyBuyResultActivity activity = Robolectric.buildActivity(CurrencyBuyResultActivity.class, intent).setup().get();
        assertEquals("您已拥有当当直播30", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
        Button commit = (Button) activity.findViewById(R.id.btn_commit);
        assertEquals("进入当当直播", commit.getText().toString());
        // One click must both start MainActivity and call finish, which isFinishing then reports.
        commit.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
