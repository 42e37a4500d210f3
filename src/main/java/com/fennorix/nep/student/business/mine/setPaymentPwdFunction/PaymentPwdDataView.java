/*
 * Callbacks reporting that the payment password was set or a code sent.
 */
package com.fennorix.nep.student.business.mine.setPaymentPwdFunction;

import com.fennorix.android.base.HttpCallback;

public interface PaymentPwdDataView extends HttpCallback {
    void onSetSuccess();

    void onCodeSent();
}
