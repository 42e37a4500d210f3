/*
 * Hosts StudentMineFragment in a plain FragmentActivity, adding it with commitNow so its view
 * exists when host returns. The user identity decides the path. With identity "1", creating the
 * fragment reaches the profile request, which ends in the IllegalArgumentException that
 * assertStopsWith expects. With "-1" the request is skipped, so the tests can hand a Gson-parsed
 * MineBean to showMine. The Before method is also called between clicks: it resets the static
 * lastClickTime by reflection so that each tap passes the fast-click check.
 */
package com.fennorix.nep.student.business.mine.newStudentMineFunction;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.MineBean;
import com.fennorix.nep.student.business.mine.myOrderFunction.myOrder.MyOrderActivity;
import com.fennorix.nep.student.business.mine.setPaymentPwdFunction.SetPaymentPwdActivity;
import com.fennorix.nep.student.utils.CommonUtils;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The mine tab as MainActivity hosts it: a logged-in user's profile request stops at the blank
 * service code; a guest's tab shows without it, fills from the profile it is handed (reward
 * counts too at the top level) and opens the order tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentMineFragmentTest {

    /** The fast-click guard refuses a second tap within half a second of real time. */
    @Before
    public void allowNextClick() throws Exception {
        UserSession.setUserId(""); // no user: clicks are not tracked
        // lastClickTime is static, so it is set with null as the target; 0 makes the last tap look
        // long past.
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static StudentMineFragment host() {
        StudentMineFragment mine = new StudentMineFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so getView is ready before host returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    @Test
    public void loggedInProfileRequestStopsAtItsBlankServiceCode() {
        UserSession.setUserIdentity("1");
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                host();
            }
        });
    }

    @Test
    public void guestTabShowsTheProfileItIsHandedAndOpensOrderTabs() throws Exception {
        UserSession.setUserIdentity("-1");
        StudentMineFragment mine = host();
        View root = mine.getView();
        // This profile has only a nickname and a level, so the integral label falls back to "0".
        mine.showMine(new Gson().fromJson("{\"nickName\":\"Lin\",\"userReward\":{\"level\":\"Lv3\"}}", MineBean.class));
        assertEquals("Lin", ((TextView) root.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Lv3", ((TextView) root.findViewById(R.id.tv_level)).getText().toString());
        assertEquals("0", ((TextView) root.findViewById(R.id.tv_integral)).getText().toString());

        root.findViewById(R.id.ll_going_pay).performClick();
        Intent order = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), order.getComponent().getClassName());
        // The going-pay entry opens MyOrderActivity on tab 1.
        assertEquals(1, order.getIntExtra("tab", 0));

        // Without this reset the next tap comes within half a second of the previous one and is
        // dropped.
        allowNextClick();
        root.findViewById(R.id.rl_my_wallet).performClick();
        // The wallet entry opens nothing and only shows the not-open toast.
        assertEquals(mine.getString(R.string.no_open), ShadowToast.getTextOfLatestToast());

        // the payment password row opens its setting screen
        allowNextClick();
        root.findViewById(R.id.rl_psd_change).performClick();
        assertEquals(SetPaymentPwdActivity.class.getName(),
                shadowOf(mine.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topLevelUserStillSeesTheRewardCounts() {
        UserSession.setUserIdentity("-1");
        StudentMineFragment mine = host();
        // Here lastLevel equals nextLevel, the top-level case, and the PRI-COLOR reward count of
        // 37 must still reach the shell label.
        mine.showMine(new Gson().fromJson("{\"userReward\":{\"level\":\"Lv9\",\"lastLevel\":\"900\","
                + "\"nextLevel\":\"900\",\"userRewardList\":[{\"rewardCode\":\"PRI-COLOR\",\"rewardNum\":\"37\"}]}}",
                MineBean.class));
        assertEquals("37", ((TextView) mine.getView().findViewById(R.id.tv_shell)).getText().toString());
    }
}
