/*
 * Operations to request a verification code and submit a new payment password.
 */
package com.fennorix.nep.student.business.mine.setPaymentPwdFunction;

public interface PaymentPwdModel {
    void sendVerificationCode();

    void setPaymentPassword(String mobile, String password, String verificationCode);
}
