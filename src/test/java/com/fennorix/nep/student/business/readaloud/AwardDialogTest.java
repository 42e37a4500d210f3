/*
 * Shows the award dialog over a bare host activity and checks its two ways out. "My voice" starts
 * ReadMyVoiceActivity from the host and clears the session's new-voice flag. Both that button and
 * the close button dismiss the dialog only after a delay, which the tests pass by advancing the
 * main looper 400 ms.
 */
package com.fennorix.nep.student.business.readaloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The medal dialog after an upload: the read count shows, "my voice" opens the recordings and clears the new-voice flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class AwardDialogTest extends com.fennorix.android.util.SignOutAfterEach {

    @Test
    public void showsTheCountAndOpensMyVoices() {
        UserSession.setUserId("u1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is the read count shown in tv_readCount; the others are not checked
        // here.
        AwardDialog dialog = new AwardDialog(host, "m1", "5", "75");
        dialog.show();
        assertEquals("5", ((TextView) dialog.findViewById(R.id.tv_readCount)).getText().toString());
        // the time text is made with String.format(""), a blank pattern, so it stays empty
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_read_time)).getText().toString());

        // The flag is raised just before the click so the assertion below proves the click cleared
        // it.
        UserSession.setHavenewvoice("1");
        dialog.findViewById(R.id.tv_myVideo).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadMyVoiceActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(UserSession.hasNewVoice());
        // The dismiss is posted with a delay; 400 ms of looper time lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeDismissesAfterAShortDelay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AwardDialog dialog = new AwardDialog(host, "m1", "1", "30");
        dialog.show();
        dialog.findViewById(R.id.img_close).performClick();
        // Straight after the click the dialog is still up, which shows the dismiss waits for the
        // delay.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(dialog.isShowing());
    }
}
