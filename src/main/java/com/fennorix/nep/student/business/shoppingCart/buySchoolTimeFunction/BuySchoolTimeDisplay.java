/*
 * What the presenter forwards parsed lists to; BuySchoolTimeActivity implements it to fill its
 * list and open payment.
 */
package com.fennorix.nep.student.business.shoppingCart.buySchoolTimeFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface BuySchoolTimeDisplay<E> extends BaseView {
	public void onCoursesLoaded(List<E> courses);
	public void onOrderInfoLoaded(List<E> orderInfo);
	public void onMoreCoursesLoaded(List<E> courses);
}
