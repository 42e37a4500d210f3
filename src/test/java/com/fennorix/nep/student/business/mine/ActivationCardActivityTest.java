/*
 * Drives the card activation screen under Robolectric: each test opens it with an int extra "key"
 * of 1, taps views by id and reads back toasts, started activities and field text. The @Before
 * method clears the user id and resets the static CommonUtils.lastClickTime by reflection, and
 * tests call it again between taps so the second tap is not swallowed. The scan test follows the
 * whole path: the scan icon starts CaptureActivity for a result, the result it is fed fills the
 * password field and enables confirm, and the confirm tap is expected to end in an
 * IllegalArgumentException somewhere in its cause chain.
 */
package com.fennorix.nep.student.business.mine;

import static com.fennorix.nep.student.business.mine.BlankLiterals.assertStopsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.lang.reflect.Field;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.business.mine.listenCardFunction.ActivationCardActivity;
import com.fennorix.nep.student.common.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Card activation: the code comes typed or scanned, is capped at 20 characters, and an empty
 * code is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCardActivityTest {

    /** The fast-click guard refuses a second tap within half a second of real time. */
    @Before
    public void allowNextClick() throws Exception {
        UserSession.setUserId(""); // no user: clicks are not tracked
        // The field is static, so setLong below is given a null target; zero makes any following
        // tap look long after the last one.
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    private static ActivationCardActivity open() {
        Intent intent = new Intent().putExtra("key", 1);
        // The extra is put on the intent before building, because setup() runs onCreate through
        // onResume before get() hands the screen back.
        return Robolectric.buildActivity(ActivationCardActivity.class, intent).setup().get();
    }

    @Test
    public void scannedCodeFillsThePasswordAndSendsIt() throws Exception {
        final ActivationCardActivity card = open();
        allowNextClick();
        card.findViewById(R.id.img_scan).performClick();
        // The scan must be started for a result with request code 100; receiveResult below is
        // matched to this same intent, so the two checks together guard that pairing.
        ShadowActivity.IntentForResult scan = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(100, scan.requestCode);

        // The extra named "code" in the returned data is what lands in the password field, and a
        // non-empty code is what enables the confirm button.
        shadowOf(card).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("code", "AB12"));
        EditText password = (EditText) card.findViewById(R.id.my_videoCard_psd);
        assertEquals("AB12", password.getText().toString());
        assertTrue(card.findViewById(R.id.btn_activation_sure).isEnabled());

        // the activation request stops at the card model's blank service code
        allowNextClick();
        assertStopsWith(IllegalArgumentException.class, new Runnable() {
            @Override
            public void run() {
                card.findViewById(R.id.btn_activation_sure).performClick();
            }
        });
    }

    @Test
    public void codeIsCappedAtTwentyAndMayNotBeEmpty() throws Exception {
        ActivationCardActivity card = open();
        EditText password = (EditText) card.findViewById(R.id.my_videoCard_psd);
        // Twenty-one digits go in and the first twenty stay, together with a toast, so the cap
        // cuts the text rather than refusing the edit.
        password.setText("123456789012345678901");
        assertEquals("12345678901234567890", password.getText().toString());
        assertEquals("亲，输入密码长度超标了哦~", ShadowToast.getTextOfLatestToast());

        // Emptying the field disables the button, but performClick still reaches the click handler
        // on a disabled view, and the handler answers with the empty-code toast instead of sending
        // anything.
        password.setText("");
        assertFalse(card.findViewById(R.id.btn_activation_sure).isEnabled());
        allowNextClick();
        card.findViewById(R.id.btn_activation_sure).performClick();
        assertEquals("激活码不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
