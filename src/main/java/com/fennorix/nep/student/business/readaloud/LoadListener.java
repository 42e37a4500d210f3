/*
 * View callback that ReadDetailsPresenter calls with the parsed details after a successful
 * request.
 */
package com.fennorix.nep.student.business.readaloud;

import com.fennorix.android.base.BaseView;

public interface LoadListener<E> extends BaseView {
    void onLoaded(E item);
}
