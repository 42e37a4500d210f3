/*
 * Starts PlaybackNativeActivity with a video id, a token and an optional feature code. Its tab
 * strip, full-screen button and video-visibility button are driven through the click helper.
 * Results are read from the view pager, the shared ConfigManager state and toasts. A missing token
 * yields the cannot-play toast, and a feature code starts a reward countdown that one test runs
 * for four minutes of looper time.
 */
package com.fennorix.nep.student.common.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fennorix.common.util.ConfigManager;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.common.video.activity.PlaybackNativeActivity;
import com.fennorix.nep.student.common.video.fragment.PlaybackSectionFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The playback screen as the course screens start it, over the video SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackNativeActivityTest {

    /** Clicks go through ButterKnife's debouncer, which lets the next click in only after the main looper runs. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent intent(String featureCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaybackNativeActivity.class);
        intent.putExtra("videoId", "v1");
        intent.putExtra("token", "t1");
        // Without a feature code the extra is absent altogether; only the reward test passes one.
        if (featureCode != null) {
            intent.putExtra("videofeaturescode", featureCode);
        }
        return intent;
    }

    @Test
    public void opensOnTheSectionTabAndTheTabsSwitchPages() {
        PlaybackNativeActivity activity = Robolectric.buildActivity(PlaybackNativeActivity.class, intent(null)).setup().get();
        // Idling after setup lets posted pager and fragment work finish before the views are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Three pages, opening on index 2. The tab marked selected at that point is
        // notice_tab_layout, so tab ids and page names do not line up by name.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((ViewPager) pager).getAdapter().instantiateItem(pager, 2) instanceof PlaybackSectionFragment);
        assertTrue(activity.findViewById(R.id.notice_tab_layout).isSelected());

        // The chat tab moves the pager to page 0 and moves the selected state from the notice tab
        // to the chat tab.
        click(activity.findViewById(R.id.chat_tab_layout));
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.chat_tab_layout).isSelected());
        assertFalse(activity.findViewById(R.id.notice_tab_layout).isSelected());
    }

    @Test
    public void fullScreenShowsTheChatAndTheCameraButtonHidesTheVideo() {
        PlaybackNativeActivity activity = Robolectric.buildActivity(PlaybackNativeActivity.class, intent(null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // ConfigManager is a shared singleton, so the chat flag is read first and full screen is
        // expected to flip it, rather than assuming a starting value.
        boolean chatVisible = ConfigManager.getInstance(activity).isChatVisible();
        click(activity.findViewById(R.id.fullScreen_iv));
        assertEquals(!chatVisible, ConfigManager.getInstance(activity).isChatVisible());
        // The same button toggles video_container between INVISIBLE and VISIBLE. Idling inside
        // click lets the second click past the debouncer.
        click(activity.findViewById(R.id.video_visibility_iv));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_container).getVisibility());
        click(activity.findViewById(R.id.video_visibility_iv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_container).getVisibility());
    }

    @Test
    public void withoutTokenItSaysTheCourseCannotPlay() {
        Intent intent = intent(null);
        // removeExtra drops the key entirely; passing null to intent() would only omit the feature
        // code.
        intent.removeExtra("token");
        Robolectric.buildActivity(PlaybackNativeActivity.class, intent).setup();
        // The expected toast text is written out here rather than read from a resource.
        assertEquals("亲,当前课程无法播放", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardCountdownEndsAtTheBlankRequestUrl() {
        // Drains main-looper work queued earlier, so that only the countdown of this activity runs
        // in the four-minute idle.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<PlaybackNativeActivity> controller =
                Robolectric.buildActivity(PlaybackNativeActivity.class, intent("F1")).setup();
        try {
            // Four minutes of looper time runs the countdown to its end. The reward request then
            // builds its URL with an empty API code, and the IllegalArgumentException from
            // getRequestUrl comes out of the looper into this catch.
            shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.MINUTES);
            fail("getRequestUrl(\"\") should throw");
        } catch (IllegalArgumentException expected) {
            // the reward request has no API code
        }
        // After the exception the activity is still reachable, and the speed label still holds its
        // resource text.
        TextView speed = (TextView) controller.get().findViewById(R.id.tv_speed);
        assertEquals(controller.get().getString(R.string.playback_speed), speed.getText().toString());
    }
}
