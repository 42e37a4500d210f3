/*
 * Starts LiveNativeActivity with the extras a course screen passes and checks the screen's
 * behaviour. Covered are the title bar, the confirm dialog before leaving, the toast shown when no
 * token is given, and the wake lock after an extra pause and resume. Only the token extra changes
 * between tests.
 */
package com.fennorix.nep.student.common.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.video.activity.LiveNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The live class screen as the course screens start it, over the video SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveNativeActivityTest {

    /**
     * classId and the title under error_title_des stay fixed, and that title is what tv_live_title
     * must show.
     */
    private static Intent intent(String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNativeActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("classId", "c1");
        intent.putExtra("error_title_des", "第3讲 一次函数");
        return intent;
    }

    @Test
    public void showsTheClassTitleAndBackAsksBeforeLeaving() {
        LiveNativeActivity activity = Robolectric.buildActivity(LiveNativeActivity.class, intent("t1")).setup().get();
        assertEquals("第3讲 一次函数", ((TextView) activity.findViewById(R.id.tv_live_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_bar).getVisibility());

        activity.findViewById(R.id.iv_go_back).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // Idling the main looper lets any work queued by the positive button run before
        // isFinishing is checked.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTokenItSaysTheClassCannotPlay() {
        // A null token goes in as a null string extra; setup runs the activity through onResume,
        // and the toast must be shown by then.
        Robolectric.buildActivity(LiveNativeActivity.class, intent(null)).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.live_cannot_play), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResumeWithoutAStopLeavesNoWakeLockHeldAfterTheStop() {
        ActivityController<LiveNativeActivity> live = Robolectric.buildActivity(LiveNativeActivity.class, intent("t1")).setup();
        // The second resume comes with no stop before it, so any acquire made on resume happens
        // twice; after the final stop the wakeLock field, read directly, must report not held.
        live.pause().resume().pause().stop();
        assertFalse(live.get().wakeLock.isHeld());
    }
}
