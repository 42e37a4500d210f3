/*
 * Drives the search entry screen: types a keyword, taps each mode button and checks that the
 * results screen is started with that course mode and the keyword. It also checks that an empty
 * keyword shows a toast and starts nothing, that the camera icon starts the photo search, and that
 * input over 20 characters is cut with a toast. The user is signed out before each test, and this
 * class does not extend the sign-out base class.
 */
package com.fennorix.nep.student.business.search.homesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.business.search.photosearch.TakePhoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The search entry: a keyword of at most 20 characters, sent with the course mode of the button tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class HomePageSearchTest {

    @org.junit.Before
    public void setUp() {
        // a signed-out user: taps are not sent to the statistics tracker
        com.fennorix.android.util.UserSession.setUserId("");
    }

    /**
     * Each test builds a fresh screen through setup(), so no started intents carry over between
     * tests.
     */
    private HomePageSearch open() {
        return Robolectric.buildActivity(HomePageSearch.class).setup().get();
    }

    @Test
    public void eachModeButtonOpensTheResultsWithItsCourseMode() {
        HomePageSearch search = open();
        ((EditText) search.findViewById(R.id.et_search_input)).setText("fractions");
        // Each pair is {button id, expected courseMode}, giving modes 0, 1, 4 and 20.
        int[][] modes = {{R.id.one_one, 0}, {R.id.class_, 1}, {R.id.speak_operation, 4}, {R.id.listen_side, 20}};
        for (int[] mode : modes) {
            search.findViewById(mode[0]).performClick();
            // Reading the intent removes it, so each loop pass sees only the start made by its own
            // click.
            Intent started = shadowOf(search).getNextStartedActivity();
            assertEquals(HomeSearchResultActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(mode[1], started.getIntExtra("courseMode", -1));
            assertEquals("fractions", started.getStringExtra("key"));
        }
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheCameraOpensThePhotoSearch() {
        HomePageSearch search = open();
        // The field was never filled, so the tap should show the empty-keyword toast and start
        // nothing.
        search.findViewById(R.id.class_).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        search.findViewById(R.id.iv_search_camara).performClick();
        assertEquals(TakePhoteActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLongerKeywordIsCutToTwentyCharacters() {
        HomePageSearch search = open();
        EditText input = (EditText) search.findViewById(R.id.et_search_input);
        // Sets 25 letters, a to y; the field should keep only the first 20, a to t, and show the
        // too-many toast.
        input.setText("abcdefghijklmnopqrstuvwxy");
        assertEquals("abcdefghijklmnopqrst", input.getText().toString());
        assertEquals("关键字太多了~", ShadowToast.getTextOfLatestToast());
    }
}
