/*
 * The presenter calls showInfo once per successful load with the summary.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import com.fennorix.android.base.BaseView;

/**
 * The student's zone seen from a reading-companion order.
 */
public interface MyZoneAccompanyView<T> extends BaseView {

    void showInfo(T info);
}
