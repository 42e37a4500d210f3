/*
 * Opens ForgetPasswordActivity from the login side and checks its title and the order of its input
 * checks. Sending a code with no phone number, confirming with no verification code and confirming
 * with two different passwords are each answered by a toast, one step at a time. After the
 * password mismatch the first password field is also emptied.
 */
package com.fennorix.nep.student.business.pageandlogin.forgetpassword;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fennorix.nep.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    @Test
    public void resetFromLoginChecksPhoneCodeAndPasswordsBeforeAnyRequest() {
        // With "ischenge" set to "0" the screen shows the retrieve-password title checked just
        // below.
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("ischenge", "0");
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, fromLogin).setup().get();
        assertEquals(a.getString(R.string.retrieve_password), ((TextView) a.findViewById(R.id.tv_avatar_title)).getText().toString());

        // The phone field is still empty, so sending a code is refused.
        a.findViewById(R.id.btn_send_code).performClick();
        assertEquals(a.getString(R.string.edit_ok_phone_number), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_phone_num)).setText("13800138000");
        // The phone number is filled in but the code is empty, and confirm checks the code before
        // the passwords.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.sorry_verification_code_no_null), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_code)).setText("1234");
        ((EditText) a.findViewById(R.id.et_psd)).setText("secret1");
        ((EditText) a.findViewById(R.id.et_psd_check)).setText("secret2");
        // Code and both passwords are present, but the passwords differ in their last character.
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals(a.getString(R.string.sorry_twopsd_no_same), ShadowToast.getTextOfLatestToast());
        // The first password field is cleared after the mismatch.
        assertEquals("", ((EditText) a.findViewById(R.id.et_psd)).getText().toString());
    }
}
