/*
 * The presenter calls stopRefresh on every reply and showList only on success.
 */
package com.fennorix.nep.student.business.accompanystu.myAccompanyListFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * The tutor's booked companionships.
 */
public interface MyReadView<T> extends BaseView {

    void showList(List<T> list);

    void stopRefresh();
}
