package com.fennorix.nep.student.business.directseed.homework;

import android.content.Intent;

import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The homework lists (unfinished / finished), as the course detail opens them. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkActivityTest {

    @Test
    public void homeworkListsLoadUpToBlankUrl() {
        // as the course detail's homework button opens it (no extras)
        StopsAt.atRequestUrl(StopsAt.start(HomeWorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeWorkActivity.class)), "loadUnfinished");
    }
}
