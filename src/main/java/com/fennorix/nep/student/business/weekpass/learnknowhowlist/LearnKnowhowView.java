/*
 * Contract the presenter uses to deliver a parsed list page with its page count, or a play token,
 * to the screen.
 */
package com.fennorix.nep.student.business.weekpass.learnknowhowlist;

import com.fennorix.android.base.BaseView;

public interface LearnKnowhowView<E> extends BaseView {
    void showKnowhowList(E data, String totalPages);

    void onTokenLoaded(String token, String lastup);
}
