/*
 * Checks that ConfigManager gives one instance per application and covers its video-hidden flag.
 * Full-screen mode must turn the activity landscape and notify listeners only until release.
 * TimeFormatter must render durations as mm:ss or hh:mm:ss, and EmojiUtils must turn known bracket
 * tags into images and delete a tag as a whole.
 */
package com.fennorix.nep.student.common.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.fennorix.common.util.ConfigManager;
import com.fennorix.common.util.EmojiUtils;
import com.fennorix.common.util.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player's shared screen state, its time labels and the emoji text of its chat bar. */
@RunWith(RobolectricTestRunner.class)
public class PlayerStateTest {

    @Test
    public void oneStateIsSharedAndFullScreenTurnsThePageAndTellsTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager state = ConfigManager.getInstance(activity);
        // The instance obtained from the activity and the one from the application context are the
        // same object.
        assertSame(state, ConfigManager.getInstance(activity.getApplicationContext()));
        state.setVideoHidden(true);
        assertFalse(state.isVideoVisible());
        // showVideo undoes setVideoHidden(true).
        state.showVideo();
        assertTrue(state.isVideoVisible());

        final Boolean[] told = {null};
        state.addListener(new ConfigManager.ConfigListener() {
            @Override
            public void onStateChanged(boolean isLandscape) {
                told[0] = isLandscape;
            }
        });
        // Full screen sets the requested orientation on the activity passed to getInstance, so the
        // manager keeps a reference to it.
        state.setFullScreenMode(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(Boolean.TRUE, told[0]);

        // After release, listeners are no longer told, so a later mode change leaves told[0] null.
        state.release();
        told[0] = null;
        state.setFullScreenMode(false);
        assertNull(told[0]);
    }

    @Test
    public void durationsReadAsMinutesAndHours() {
        // 59 s gives "00:59". 3665 = 3600 + 60 + 5 gives "01:01:05", so an hour field appears only
        // from an hour up. The string "125" parses to 2 min 5 s, and a non-numeric string gives
        // null.
        assertEquals("00:59", TimeFormatter.formatDuration(59));
        assertEquals("01:01:05", TimeFormatter.formatDuration(3665));
        assertEquals("02:05", TimeFormatter.formatDuration("125"));
        assertNull(TimeFormatter.formatDuration("abc"));
    }

    @Test
    public void knownEmojiBecomesAPictureAndDeletesWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only "[expression]" resolves to a drawable of the given resource type. "[nosuch]" stays
        // as text, leaving one ImageSpan that starts at index 1, right after "好".
        Spanned text = EmojiUtils.parseEmoji(activity, "好[expression]吗[nosuch]", "drawable");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getSpanStart(spans[0]));
        // "[expression]" is 12 chars, so with the cursor at 13, the end of "好[expression]", the
        // whole tag is deleted. With plain text, as in "好吗" at 2, one char goes.
        assertEquals(12, EmojiUtils.getEmojiLength(activity, "好[expression]", 13));
        assertEquals(1, EmojiUtils.getEmojiLength(activity, "好吗", 2));
    }
}
