package com.fennorix.nep.student.business.weekpass;

import android.content.Intent;

import com.fennorix.nep.student.business.weekpass.callzz.CallZhouActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Reserving a tutor: the screen searches the questions of its search key as soon as it opens, and
 * that search stops at the first commit's blank service code.
 */
@RunWith(RobolectricTestRunner.class)
public class CallZhouTest {

    @Test
    public void openingSearchesTheKeyAndStopsAtTheBlankServiceCode() {
        try {
            Robolectric.buildActivity(CallZhouActivity.class, new Intent().putExtra("key", "abc")).setup();
            fail("the search should meet the blank service code");
        } catch (IllegalArgumentException e) {
            assertEquals("apicode not null", e.getMessage());
        }
    }
}
