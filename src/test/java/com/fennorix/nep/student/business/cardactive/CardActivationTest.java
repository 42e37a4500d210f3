/*
 * Walks the activation screens for a card holder without an account. NoRegistActiveActivity takes
 * a code and starts RegisteWithoutPicActivity with it. The registration screen checks the phone
 * number before asking for an SMS code, and NoRegisteCompleteInfoActivity loads the profile.
 * Requests end where their URL is blank, which StopsAt checks by the named request method. Before
 * each click the test waits past the 500 ms double-tap guard, or the click would be ignored.
 */
package com.fennorix.nep.student.business.cardactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.nep.student.R;
import com.fennorix.nep.student.business.directseed.StopsAt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Activating a card without an account: the code, the SMS registration, the profile. */
@RunWith(RobolectricTestRunner.class)
public class CardActivationTest {

    /** The screens ignore a tap that comes within 500 ms of the one before (CommonUtils.isFastClick). */
    private static void waitPastDoubleTapGuard() throws InterruptedException {
        // 550 ms leaves 50 ms of margin over the 500 ms window.
        Thread.sleep(550);
    }

    private static NoRegistActiveActivity openActivation() {
        // as WeekPassInactivatedActivity opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoRegistActiveActivity.class).putExtra("key", 1);
        return Robolectric.buildActivity(NoRegistActiveActivity.class, intent).setup().get();
    }

    @Test
    public void guestCodeGoesOnToRegistration() throws Exception {
        NoRegistActiveActivity activity = openActivation();
        ((EditText) activity.findViewById(R.id.et_number)).setText("ABCD 1234");
        waitPastDoubleTapGuard();
        activity.findViewById(R.id.btn_activation_sure).performClick();
        // getNextStartedActivity returns the intent the click started. Its codenumber extra must
        // keep the space exactly as typed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisteWithoutPicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ABCD 1234", next.getStringExtra("codenumber"));
        assertEquals(1, next.getIntExtra("key", -1));
    }

    @Test
    public void titleBarNamesTheCardAndGoesBack() {
        NoRegistActiveActivity activity = openActivation();
        assertEquals("激活周周通会员", ((TextView) activity.findViewById(R.id.tv_avatar_title)).getText().toString());
        activity.findViewById(R.id.btn_new_back).performClick();
        // isFinishing is true once finish has been called, so the back button ends the screen
        // instead of starting another.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyCodeIsRefused() throws Exception {
        NoRegistActiveActivity activity = openActivation();
        waitPastDoubleTapGuard();
        activity.findViewById(R.id.btn_activation_sure).performClick();
        assertEquals("激活码不能为空！", ShadowToast.getTextOfLatestToast());
        // An empty code starts no activity, so the next started intent is null.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smsCodeIsRequestedUpToBlankUrlOnlyForAValidPhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisteWithoutPicActivity.class)
                .putExtra("codenumber", "ABCD1234").putExtra("key", 1);
        RegisteWithoutPicActivity activity = Robolectric.buildActivity(RegisteWithoutPicActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("123");
        waitPastDoubleTapGuard();
        // With only three digits, the click must show the phone-number toast and stop before any
        // request.
        activity.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13812345678");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
        waitPastDoubleTapGuard();
        // With a valid number and a password, the click reaches the SMS request, which must throw
        // IllegalArgumentException at its blank URL; StopsAt then checks that the failure came
        // from sendSms. Reaching the final throw means the request did not stop.
        try {
            activity.findViewById(R.id.tv_send_code).performClick();
        } catch (IllegalArgumentException e) {
            StopsAt.atRequestUrl(e, "sendSms");
            return;
        }
        throw new AssertionError("the SMS request was expected to stop at the blank URL");
    }

    @Test
    public void profileCompletionLoadsUpToBlankUrl() {
        // as the activation screen opens it for a user with an incomplete profile
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoRegisteCompleteInfoActivity.class)
                .putExtra("codenumber", "ABCD1234").putExtra("key", 1);
        // The result of StopsAt.start goes to atRequestUrl, which checks that the stop happened in
        // getRequestUrl.
        StopsAt.atRequestUrl(StopsAt.start(NoRegisteCompleteInfoActivity.class, intent), "getRequestUrl");
    }

    @Test
    public void backOnProfileOpenedWithTypeFourAsksBeforeGivingUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoRegisteCompleteInfoActivity.class)
                .putExtra("codenumber", "ABCD1234").putExtra("key", 4);
        ActivityController<NoRegisteCompleteInfoActivity> screen = Robolectric.buildActivity(NoRegisteCompleteInfoActivity.class, intent);
        // Setup is expected to fail at the profile request. The failure is swallowed because only
        // back-key handling is under test, and the controller still holds the created activity.
        try {
            screen.setup();
        } catch (RuntimeException profileRequestStops) {
        }
        // With key 4, back must show a dialog instead of closing; getLatestDialog is non-null only
        // if a dialog was shown.
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
