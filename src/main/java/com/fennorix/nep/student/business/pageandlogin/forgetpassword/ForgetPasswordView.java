/*
 * Adds the code-sent and reset-success callbacks the presenter uses to SplashView.
 */
package com.fennorix.nep.student.business.pageandlogin.forgetpassword;

import com.fennorix.sync.SplashView;

public interface ForgetPasswordView extends SplashView{
    void showCodeSent(String phoneNumber);
    void onResetSuccess(String account,String password);
}
