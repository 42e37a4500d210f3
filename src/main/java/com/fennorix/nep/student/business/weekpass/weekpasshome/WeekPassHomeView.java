/*
 * Callbacks the week-pass home screen receives: home data of type E and privilege data.
 */
package com.fennorix.nep.student.business.weekpass.weekpasshome;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;

public interface WeekPassHomeView<E> extends BaseView {
    void onHomeLoaded(E bean);

    void onPrivilegeLoaded(WeekPassPrivilegeBean bean);
}
