/*
 * Callbacks the presenter drives after each request. E is the home-data type and V the error-title
 * type; the presenter uses the interface raw.
 */
package com.fennorix.nep.student.business.weekpass.bhweekpass;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;

public interface WeekPassInactivatedView<E, V> extends BaseView {
    void showPrivilege(WeekPassPrivilegeBean privilegeBean);

    void showRecentErrorTitle(V errorTitleBean);

    void showVideoToken(String token, String videoCode);

    void showHomeData(E homeBean);

    void showLoadFailed();
}
