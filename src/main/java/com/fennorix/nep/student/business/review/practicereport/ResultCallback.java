/*
 * A view callback that delivers one result of type T; OldPreviewReporActivity uses it with
 * Integer, where -1 means failure.
 */
package com.fennorix.nep.student.business.review.practicereport;

import com.fennorix.android.base.BaseView;

public interface ResultCallback<T> extends BaseView {
    void onResult(T t);
}
