/*
 * Starts the live home page and finds the grade dialog it has shown by the end of setup. It then
 * picks the third primary grade and checks that the resulting load stops in getRequestUrl from
 * loadDirectHome.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The live home page of a user without a grade: it asks for one, then loads that grade's lives. */
@RunWith(RobolectricTestRunner.class)
public class DirectActivityTest {

    @Test
    public void pickedGradeLoadsItsLivesUpToBlankUrl() {
        Robolectric.buildActivity(DirectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DirectActivity.class)).setup();
        // getLatestDialog returns the last dialog shown, which must be a GradeDialog that is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GradeDialog && dialog.isShowing());
        RecyclerView primary = (RecyclerView) dialog.findViewById(R.id.rv_primary);
        // Position 2 is the third row of the primary list. onItemClick is called directly with
        // that list's adapter, so the exception reaches the test as thrown and is not unwrapped.
        try {
            ((GradeDialog) dialog).onItemClick(primary.getAdapter(), 2);
            fail("the grade's request was expected to stop at the blank URL");
        } catch (IllegalArgumentException e) {
            StopsAt.atRequestUrl(e, "loadDirectHome");
        }
    }
}
