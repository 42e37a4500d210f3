/*
 * Drives LoginActivity's password login, WeChat login and register forms under Robolectric,
 * checking the toast that each empty or invalid field produces. A filled form runs until the
 * request URL lookup throws IllegalArgumentException, which the tests catch as the expected end.
 * The click helper swallows that exception too, so validation toasts can still be checked when the
 * statistics call after the checks throws it.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks; the statistics call after the checks (sendActioncode("")) may stop at its blank code. */
    private static void click(LoginActivity a, int id) {
        try {
            a.findViewById(id).performClick();
        } catch (IllegalArgumentException blankCode) {
            // ApiRequestHelper.getRequestUrl("") of the tracker
        }
    }

    @Test
    public void emptyAccountOrPasswordIsAnsweredOnTheScreen() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the account is checked first; the password toast appears only
        // once an account is typed.
        click(a, R.id.btn_login);
        assertEquals(a.getString(R.string.edit_ok_phone_number), ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_login_username, "13800000000");
        click(a, R.id.btn_login);
        assertEquals(a.getString(R.string.psd_no_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filledInLoginRunsUpToTheBlankApiCode() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_username, "13800000000");
        type(a, R.id.et_login_psd, "secret1");
        // Not routed through click, because here the exception is the expected result and must
        // reach the catch below.
        try {
            a.findViewById(R.id.btn_login).performClick();
            fail("getRequestUrl(\"\") throws");
        } catch (IllegalArgumentException expected) {
            // LoginModel.loginWithPassword: ApiRequestHelper.getRequestUrl("")
        }
    }

    @Test
    public void weChatLoginGoesThroughTheStandInAndItsCodeUpToTheBlankApiCode() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the WeChat icon only shows a hint; the sign-in result comes later as a local
        // broadcast.
        click(a, R.id.iv_Wechat);
        assertEquals(a.getString(R.string.weixinHint), ShadowToast.getTextOfLatestToast());

        // the answer WXEntryActivity broadcasts for an accepted sign-in
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("login").putExtra("date", "loginOk").putExtra("code", "wx-code-1"));
        try {
            // Idling the main looper delivers the local broadcast to the activity's receiver,
            // whose login by code throws out of idle.
            shadowOf(Looper.getMainLooper()).idle();
            fail("loginByCode: getRequestUrl(\"\") throws");
        } catch (IllegalArgumentException expected) {
            // LoginModel.loginByCode
        }
    }

    @Test
    public void openedFromForgotPasswordTheRegisterFormChecksItsOwnFields() {
        // The FORGET_PSD extra opens the screen on the register form, so btn_register can be
        // clicked at once and an empty phone gets the phone toast.
        Intent fromForgot = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("FROM", "FORGET_PSD");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, fromForgot).setup().get();
        click(a, R.id.btn_register);
        assertEquals(a.getString(R.string.write_phonenum), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksPhonePasswordCodeAndAgreementInTurn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the register form before any of its fields are filled.
        click(a, R.id.tv_register);
        // Each step clears the previous failure and reaches the next check: a ten-digit phone
        // fails the phone check, then an empty password, then a five-character password below the
        // six minimum, then an empty code, then the unticked agreement.
        String[][] steps = {
                {"1380013800", "", "", a.getString(R.string.write_phonenum)},
                {"13800138000", "", "", a.getString(R.string.psd_putin)},
                {"13800138000", "12345", "", a.getString(R.string.psd_greater_than_or_equal_six)},
                {"13800138000", "123456", "", a.getString(R.string.sorry_verification_code_no_null)},
                {"13800138000", "123456", "8888", a.getString(R.string.please_read_agreement)},
        };
        // All three fields are retyped in every step, so text left from the previous step never
        // carries over.
        for (String[] step : steps) {
            type(a, R.id.et_register_username, step[0]);
            type(a, R.id.et_lregister_psd, step[1]);
            type(a, R.id.et_register_code, step[2]);
            click(a, R.id.btn_register);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // with the agreement ticked the request runs up to its blank api code
        click(a, R.id.iv_read_protocol);
        try {
            // Called directly, since the exception is what the test waits for.
            a.findViewById(R.id.btn_register).performClick();
            fail("loginWithCheckCode: getRequestUrl(\"\") throws");
        } catch (IllegalArgumentException expected) {
            // LoginModel.loginWithCheckCode
        }
    }
}
