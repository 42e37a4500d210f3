/*
 * Launches the wizard under Robolectric with external storage mounted and lets queued main-looper
 * work run. It checks that the area wheels and the Next button have been laid out with height,
 * then taps Next and expects the blank-service-code error to come back to the test.
 */
package com.fennorix.nep.student.business.learningplan;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan wizard, started as login and the home tab start it, opens on its first step.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstitutePlanActivityTest {

    @Test
    public void wizardOpensOnItsFirstStep() {
        // the area wheels read the bundled area database, copied to external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup drives create, start and resume; the wizard must not call finish during that, for
        // example on a failed area read.
        Activity wizard = Robolectric.buildActivity(ConstitutePlanActivity.class).setup().get();
        assertFalse(wizard.isFinishing());
        // the three area wheels and Next share the page; Next sends the area, which stops at the
        // first commit's blank service code
        shadowOf(Looper.getMainLooper()).idle();
        // A height of zero would mean the view was hidden or squeezed off the page by its
        // neighbours.
        for (int id : new int[]{R.id.wv_province, R.id.wv_city, R.id.wv_area, R.id.tv_next_step}) {
            assertTrue(wizard.findViewById(id).getHeight() > 0);
        }
        // The exception reaches the test straight out of performClick, so the request is built on
        // the calling thread; the message must match exactly.
        try {
            wizard.findViewById(R.id.tv_next_step).performClick();
            fail("expected the blank service code");
        } catch (IllegalArgumentException e) {
            assertEquals("apicode not null", e.getMessage());
        }
    }
}
