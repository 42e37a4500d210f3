/*
 * Generic MVP view contract for the detail screen: data, error text and message callbacks.
 */
package com.fennorix.nep.student.business.directseed;

import com.fennorix.android.base.BaseView;

public interface DirectDetailView<T> extends BaseView {
    void showData(T type);

    void showError(String error);

    void showMessage(String message);
}
