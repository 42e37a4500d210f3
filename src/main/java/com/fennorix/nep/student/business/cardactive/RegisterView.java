/*
 * Register screen callbacks for error codes from RegisterModel and for a completed login.
 */
package com.fennorix.nep.student.business.cardactive;

import com.fennorix.android.base.BaseView;

public interface RegisterView extends BaseView {
    void showRegisterError(int wrongClassify);

    void showSmsError(int smsWrongClassify);

    void onLoginSuccess();
}
