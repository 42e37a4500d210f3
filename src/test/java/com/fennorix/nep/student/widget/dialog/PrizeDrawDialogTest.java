/*
 * Drives PrizeDrawDialog inside a Robolectric activity and checks what the user would see. One
 * test presses sign on the slot dialog and advances the paused main looper six seconds so both
 * wheel animations can finish. It then checks where each wheel stopped, the status line, that the
 * dialog closed, and that both listener methods ran. The other test opens the reward popup and
 * checks which amount rows are shown or hidden.
 */
package com.fennorix.nep.student.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.widget.luckview.WheelView;
import com.fennorix.nep.student.widget.luckview.adapters.PrizeEntiy;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sign-in slot machine spins both wheels onto the given prizes, and the reward popup shows only the amounts it got. */
@RunWith(RobolectricTestRunner.class)
public class PrizeDrawDialogTest {

    /**
     * Builds one PrizeEntiy per name, all with the same icon, so a prize's array index is its
     * position on the wheel. For example, ("5", "10", "20") puts "20" at index 2.
     */
    private static PrizeEntiy[] prizes(int icon, String... names) {
        PrizeEntiy[] result = new PrizeEntiy[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = new PrizeEntiy(names[i], icon);
        }
        return result;
    }

    @Test
    public void signSpinsBothWheelsOntoTheirPrizesAndEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array rather than int locals, so the anonymous listener can bump the counts: calls[0]
        // counts onSign and calls[1] counts onSpinEnd.
        final int[] calls = new int[2];
        // The indices 2 and 1 are the stops the later asserts expect. Index 2 of the points list
        // is "20" and index 1 of the pearls list is "2", which are also the amounts passed as
        // text.
        PrizeDrawDialog.create(activity).showLuck(prizes(R.drawable.ic_integral_icon, "5", "10", "20"),
                prizes(R.drawable.ic_pearl_icon, "1", "2", "3", "4"), 2, 1, "20", "2",
                new PrizeDrawDialog.SpinListener() {
                    @Override
                    public void onSign() {
                        calls[0]++;
                    }

                    @Override
                    public void onSpinEnd() {
                        calls[1]++;
                    }
                });
        // ShadowDialog hands back the dialog shown most recently, which here is the one showLuck
        // just opened.
        Dialog luck = ShadowDialog.getLatestDialog();
        assertTrue(luck.isShowing());
        WheelView pearls = (WheelView) luck.findViewById(R.id.slot_1);
        WheelView points = (WheelView) luck.findViewById(R.id.slot_2);
        TextView status = (TextView) luck.findViewById(R.id.pwd_status);

        luck.findViewById(R.id.btn_sign).performClick();
        assertEquals(1, calls[0]);
        // The sign button is expected to be disabled after one press, so a second press cannot
        // start another spin.
        assertFalse(luck.findViewById(R.id.btn_sign).isEnabled());
        // Robolectric's main looper is paused. Advancing its clock six seconds runs the delayed
        // animation steps; without this the wheels would still sit at their starting items.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);

        assertEquals(1, pearls.getCurrentItem());
        assertEquals(2, points.getCurrentItem());
        // The status line joins both amounts, pearls first, even though the points list was passed
        // first.
        assertEquals("抽得奖励：2珍珠，20积分", status.getText().toString());
        assertFalse(luck.isShowing());
        // The test only needs onSpinEnd to have fired, so it holds however many times the dialog
        // reports a spin end.
        assertTrue(calls[1] >= 1);
    }

    @Test
    public void rewardShowsOnlyTheAmountsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The three amounts go to points, pearls and the last row in that order. The "0" pearl
        // amount hides its row, while "10" and "3" show as "+10" and "+3".
        PrizeDrawDialog.create(activity).showReward("10", "0", "3");
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        assertEquals("+10", ((TextView) reward.findViewById(R.id.tv_dialog_jifen)).getText().toString());
        assertEquals("+3", ((TextView) reward.findViewById(R.id.tv_dialog_caiben)).getText().toString());
        assertEquals(View.GONE, reward.findViewById(R.id.layout_dialog_zhenzhu).getVisibility());
        assertEquals(View.VISIBLE, reward.findViewById(R.id.layout_dialog_caiben).getVisibility());
    }
}
