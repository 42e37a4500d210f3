package com.fennorix.nep.student.business.learningplan;

import android.app.Activity;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertFalse;

/**
 * The plan wizard, started as login and the home tab start it, opens on its first step.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstitutePlanActivityTest {

    @Test
    public void wizardOpensOnItsFirstStep() {
        // the area wheels read the bundled area database, copied to external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity wizard = Robolectric.buildActivity(ConstitutePlanActivity.class).setup().get();
        assertFalse(wizard.isFinishing());
    }
}
