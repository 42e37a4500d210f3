/*
 * Screen operations: start the resend countdown and close the screen.
 */
package com.fennorix.nep.student.business.mine.setPaymentPwdFunction;

import com.fennorix.android.base.BaseView;

public interface PaymentPwdView extends BaseView {
    void startCountdown();

    void finishActivity();
}
