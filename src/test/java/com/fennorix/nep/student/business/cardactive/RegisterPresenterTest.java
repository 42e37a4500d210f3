/*
 * Checks RegisterPresenter's two login callbacks against a recording RegisterView. The callback
 * without arguments must not count as a login, and the one given an identity string must call
 * onLoginSuccess on the view once.
 */
package com.fennorix.nep.student.business.cardactive;

import static org.junit.Assert.assertEquals;

import com.fennorix.android.base.BaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login after an SMS registration: RegisterModel reports success with the identity, failure with nothing. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPresenterTest {

    /**
     * Records only successful logins, in loggedIn; every other view callback does nothing.
     */
    static class View implements RegisterView {
        int loggedIn;

        @Override public void showRegisterError(int wrongClassify) { }
        @Override public void showSmsError(int smsWrongClassify) { }
        @Override public void onLoginSuccess() { loggedIn++; }
        @Override public void cancelLoadingDialog() { }
        @Override public void onProgress(int bytesWritten, int totalSize) { }
        @Override public void showLoadingDialog(String message) { }
        @Override public void showToastMessage(String message) { }
    }

    @Test
    public void failedLoginIsNotTakenForSuccess() {
        View view = new View();
        // The presenter gets the real application context; only the view is replaced.
        RegisterPresenter presenter = new RegisterPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.onLoginSuccess();
        assertEquals(0, view.loggedIn);
        presenter.onLoginSuccess("2");
        assertEquals(1, view.loggedIn);
    }
}
