package com.fennorix.nep.student.business.directseed;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The replay list, as the live home page's replay entry opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class DirectSeedingOldActivityTest {

    @Test
    public void replayListRequestsItsFirstTypeUpToBlankUrl() {
        StopsAt.atRequestUrl(StopsAt.start(DirectSeedingOldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DirectSeedingOldActivity.class)), "loadDemands");
    }
}
