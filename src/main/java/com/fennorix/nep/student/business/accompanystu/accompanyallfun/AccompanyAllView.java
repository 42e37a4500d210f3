/*
 * The presenter calls onLoadComplete on every reply, before it shows or adds rows, so the list can
 * end its refresh state.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyallfun;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * The list of all companion courses: a first page replaces the rows, later pages are appended.
 */
public interface AccompanyAllView<T> extends BaseView {

    void showAccompanies(List<T> list);

    void addAccompanies(List<T> list);

    void onLoadComplete();
}
