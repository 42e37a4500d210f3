/*
 * The presenter fills this view with showMyInfo for the own profile, or with showZoneInfo and a
 * summary of type T for a zone.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.MyInfo;

/**
 * A user's zone as its presenter fills it: the own profile, or another user's zone summary.
 */
public interface QuesRefreshListener<T> extends BaseView {

    void showMyInfo(MyInfo myInfoBean);

    void showZoneInfo(T zone);
}
