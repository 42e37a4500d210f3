package com.fennorix.nep.student.business.weekpass;

import android.app.Activity;
import android.content.Intent;

import com.fennorix.nep.student.business.weekpass.buyzz.BuyZzWhyActivity;
import com.fennorix.nep.student.business.weekpass.callzz.CallZhouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Week-pass screens whose opening meets the first commit's blank service code: the "why buy"
 * page builds its page address at once, and reserving a tutor searches its key as soon as it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekPassScreensTest {

    private static void stopsAtTheBlankServiceCode(Class<? extends Activity> screen, Intent intent) {
        try {
            Robolectric.buildActivity(screen, intent).setup();
            fail("expected " + screen.getSimpleName() + " to meet the blank service code");
        } catch (IllegalArgumentException e) {
            assertEquals("apicode not null", e.getMessage());
        }
    }

    @Test
    public void whyBuyPageStopsBuildingItsAddress() {
        // BuyZzFromHtmlActivity's page opens it with a page code
        stopsAtTheBlankServiceCode(BuyZzWhyActivity.class, new Intent().putExtra("pageCode", "zz"));
    }

    @Test
    public void reservingATutorStopsAtItsQuestionSearch() {
        stopsAtTheBlankServiceCode(CallZhouActivity.class, new Intent().putExtra("key", "abc"));
    }
}
