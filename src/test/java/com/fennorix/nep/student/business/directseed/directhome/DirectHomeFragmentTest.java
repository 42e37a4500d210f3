/*
 * Hosts DirectHomeFragment in a bare FragmentActivity and checks the grade popup it shows when no
 * grade is stored. The first test reads the title and whether the popup is showing. The second
 * picks rb_ten, lets the request that follows fail, then picks rb_one from the same popup to see
 * the title follow the later pick.
 */
package com.fennorix.nep.student.business.directseed.directhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennorix.android.util.SignOutAfterEach;
import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

/** The live tab (MainActivity's tab 1) of a user with no grade yet. A picked grade is stored. */
@RunWith(RobolectricTestRunner.class)
public class DirectHomeFragmentTest extends SignOutAfterEach {

    @Test
    public void withoutGradeAsksForOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DirectHomeFragment fragment = new DirectHomeFragment();
        // commitNow attaches the fragment synchronously, so getView already has the inflated view
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("年级", ((TextView) fragment.getView().findViewById(R.id.tv_title_grade)).getText().toString());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
    }

    @Test
    public void aPrimaryGradePickedAfterAHighSchoolOneIsTaken() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DirectHomeFragment fragment = new DirectHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        try {
            // The picked grade is written to the title before the type list request, so the title
            // keeps it even though the click throws.
            popup.getContentView().findViewById(R.id.rb_ten).performClick();
        } catch (IllegalArgumentException blankCode) {
            // the type list request stops at ApiRequestHelper.getRequestUrl("")
        }
        TextView title = (TextView) fragment.getView().findViewById(R.id.tv_title_grade);
        assertEquals("高一", title.getText().toString());

        RadioButton first = (RadioButton) popup.getContentView().findViewById(R.id.rb_one);
        first.performClick();
        // The title is compared with the button's own text, so the check holds whatever label
        // rb_one carries.
        assertEquals(first.getText().toString(), title.getText().toString());
    }
}
