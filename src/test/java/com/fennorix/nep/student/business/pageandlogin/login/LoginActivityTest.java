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
        click(a, R.id.iv_Wechat);
        assertEquals(a.getString(R.string.weixinHint), ShadowToast.getTextOfLatestToast());

        // the answer WXEntryActivity broadcasts for an accepted sign-in
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("login").putExtra("date", "loginOk").putExtra("code", "wx-code-1"));
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("loginByCode: getRequestUrl(\"\") throws");
        } catch (IllegalArgumentException expected) {
            // LoginModel.loginByCode
        }
    }
}
