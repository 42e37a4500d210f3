/*
 * Adds nothing to HttpCallback; it names the callback type that ShortBoardPresenter implements.
 */
package com.fennorix.nep.student.business.shortBoardTitle.presenter;

import com.fennorix.android.base.HttpCallback;

public interface ShortBoardContract extends HttpCallback {
}
