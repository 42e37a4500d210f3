/*
 * Fills the authentication form stage by stage and taps confirm after each stage, checking that
 * the toast names the first part still missing: the nickname when everything is empty, the major
 * once nickname, real name and university are set, and then the two student-card pictures. Both
 * tests open the screen with userid "7" and isshow false in the intent. The second test checks
 * that tapping the head image shows the picture-source panel with its camera, album and cancel
 * choices inside it, and that cancel hides the panel again.
 */
package com.fennorix.nep.student.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.authenticationFunction.AuthenticationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Student authentication form: each field is required in turn, and the student card needs both
 * of its pictures before the form is sent. The picture-source panel opens from the head image.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Test
    public void formNamesTheFirstMissingPart() {
        Intent intent = new Intent().putExtra("userid", "7").putExtra("isshow", false);
        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();

        // Nothing has been typed yet, so the nickname check is the first to answer.
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals(form.getString(R.string.nickname_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_nickname)).setText("Lin");
        ((EditText) form.findViewById(R.id.et_truename)).setText("Lin Yu");
        ((EditText) form.findViewById(R.id.et_uni)).setText("Uni");
        // Nickname, real name and university now pass, and the toast moves on to the major, the
        // next field the form checks.
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals(form.getString(R.string.magor_cannot_be_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_major)).setText("Math");
        ((TextView) form.findViewById(R.id.et_hometown)).setText("Hangzhou");
        // With major and hometown filled in, only the pictures remain, and none have been chosen.
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals(form.getString(R.string.upload__two_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headImageOpensThePictureChoicesAndCancelClosesThem() {
        Intent intent = new Intent().putExtra("userid", "7").putExtra("isshow", false);
        AuthenticationActivity form = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
        View panel = form.findViewById(R.id.selectPicSourcePanel);
        assertEquals(View.GONE, panel.getVisibility());

        form.findViewById(R.id.ui_userHead).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        for (int id : new int[]{R.id.tv_photo, R.id.tv_album, R.id.tv_cancel}) {
            View choice = form.findViewById(id);
            // assertSame on the parent proves that each choice sits directly inside the panel, so
            // hiding the panel also hides all three.
            assertSame(panel, choice.getParent());
            assertEquals(View.VISIBLE, choice.getVisibility());
        }

        form.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
