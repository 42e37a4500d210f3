/*
 * Drives the about page and three password forms through their buttons and reads each result from
 * the latest toast or from the screen's state. The checks run in order and each tap reports only
 * the first rule that fails, so the test feeds one rule's failure at a time. A form that passes
 * every check goes on to its request, which stops at the blank service code.
 */
package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.mine.aboutKehaiFunction.AboutUsActivity;
import com.fennorix.nep.student.business.mine.modifyPassword.ModifyPasswordActivity;
import com.fennorix.nep.student.business.mine.setPaymentPwdFunction.ResetPaymentPwdActivity;
import com.fennorix.nep.student.business.mine.setPaymentPwdFunction.SetPaymentPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * About page, payment password set and reset, login password change.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndPasswordsTest {

    @Test
    public void aboutShowsTheShippedPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        WebView web = (WebView) about.findViewById(R.id.web_intro);
        // Robolectric's WebView shadow records the last loaded URL, here a page from the app's
        // assets.
        assertEquals("file:///android_asset/intro.html", shadowOf(web).getLastLoadedUrl());
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void paymentPasswordIsCheckedBeforeItIsSent() {
        final SetPaymentPwdActivity set = Robolectric.buildActivity(SetPaymentPwdActivity.class).setup().get();
        set.findViewById(R.id.btn_confirm).performClick();
        // With every field empty, the missing verification code is reported first, ahead of the
        // password rules.
        assertEquals(set.getString(R.string.sorry_verification_code_no_null), ShadowToast.getTextOfLatestToast());

        type(set, R.id.et_code, "1234");
        // Five characters pass the code check but fail the six-character minimum.
        type(set, R.id.et_psd, "12345");
        set.findViewById(R.id.btn_confirm).performClick();
        assertEquals(set.getString(R.string.password_than_six), ShadowToast.getTextOfLatestToast());

        type(set, R.id.et_psd, "123456");
        // Six characters pass the length rule, so the mismatch with the confirmation is what gets
        // reported.
        type(set, R.id.et_psd_check, "654321");
        set.findViewById(R.id.btn_confirm).performClick();
        assertEquals(set.getString(R.string.two_password_no_same), ShadowToast.getTextOfLatestToast());

        // a valid form goes to the request, which stops at its blank service code
        type(set, R.id.et_psd_check, "123456");
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                set.findViewById(R.id.btn_confirm).performClick();
            }
        });
    }

    @Test
    public void resetPaymentPasswordRejectsAShortPassword() {
        ResetPaymentPwdActivity reset = Robolectric.buildActivity(ResetPaymentPwdActivity.class).setup().get();
        type(reset, R.id.et_code, "1234");
        // Three characters fail the same six-character minimum as on the set screen.
        type(reset, R.id.et_psd, "123");
        reset.findViewById(R.id.btn_confirm).performClick();
        assertEquals(reset.getString(R.string.password_than_six), ShadowToast.getTextOfLatestToast());

        // the title bar: its title, and back closes the screen
        assertEquals(reset.getString(R.string.repeat_pay_pad), ((TextView) reset.findViewById(R.id.tv_avatar_title)).getText().toString());
        reset.findViewById(R.id.btn_new_back).performClick();
        assertEquals(true, reset.isFinishing());
    }

    @Test
    public void passwordChangeNeedsMatchingNewPasswords() {
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        type(modify, R.id.et_old_password, "old");
        type(modify, R.id.et_new_password, "new1");
        type(modify, R.id.et_ensure_password, "new2");
        modify.findViewById(R.id.btn_sure_modify).performClick();
        // The mismatch is reported although every password here is under six characters, so this
        // screen checks the match before any length rule.
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());

        modify.findViewById(R.id.btn_cancel_modify).performClick();
        // Cancel finishes the screen straight away.
        assertEquals(true, modify.isFinishing());
    }
}
