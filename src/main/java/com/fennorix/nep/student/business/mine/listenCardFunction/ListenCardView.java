/*
 * View contract that receives the loaded card, or null when loading fails.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import com.fennorix.android.base.BaseView;

public interface ListenCardView<T> extends BaseView {

	 public void showCardData(T data);
}
