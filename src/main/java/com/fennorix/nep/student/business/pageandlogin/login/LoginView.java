/*
 * Screen callbacks that the login presenter drives, in addition to the loading-dialog and toast
 * calls that LoginView inherits from SplashView.
 */
package com.fennorix.nep.student.business.pageandlogin.login;

import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.sync.SplashView;

public interface LoginView extends SplashView {
    void showWeekPassPrivilege(WeekPassPrivilegeBean bean);
    void showUserId(String userId);
    void showApplyExperience(String identity,String msg);
    void showPrivilegeError(String userId);
    void showHint(String hint);
}
