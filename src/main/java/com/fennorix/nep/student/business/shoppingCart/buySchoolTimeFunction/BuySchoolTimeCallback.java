/*
 * Results the requester hands back after parsing: a first page, an appended page, or order info;
 * BuySchoolTimePresenter implements it.
 */
package com.fennorix.nep.student.business.shoppingCart.buySchoolTimeFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface BuySchoolTimeCallback<E> extends HttpCallback {
	public void onCoursesLoaded(List<E> courses);
	public void onOrderInfoLoaded(List<E> orderInfo);
	public void onMoreCoursesLoaded(List<E> courses);
}
