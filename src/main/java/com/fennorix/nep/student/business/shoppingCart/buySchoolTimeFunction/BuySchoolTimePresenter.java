/*
 * Sits between the activity and BuySchoolTimeRequester. View calls are passed to a requester built
 * in the constructor, with this presenter as its callback. The requester's results and errors go
 * back to the display, and loading and progress events go to the view's dialog and progress
 * methods. The constructor casts the view to BuySchoolTimeDisplay, so the view passed in must
 * implement it.
 */
package com.fennorix.nep.student.business.shoppingCart.buySchoolTimeFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.BaseView;

import java.util.List;

public class BuySchoolTimePresenter extends BasePresenter implements BuySchoolTimeCallback{

	private BuySchoolTimeDisplay view;
	private BuySchoolTimeRequester requester;

	public BuySchoolTimePresenter(Context context, BaseView view) {
		super(context, view);
		this.view = (BuySchoolTimeDisplay) view;
		requester = new BuySchoolTimeRequester(context, this);
	}

	/**HttpCallback Start*/
	@Override
	public void hideLoading() {
		view.cancelLoadingDialog();
	}
	@Override
	public void updateProgress(int current, int total) {
		view.onProgress(current, total);
	}
	@Override
	public void showLoading(String message) {
		view.showLoadingDialog(message);
	}
	/**HttpCallback End*/

	/**
	 * 获取需要强化听的课程数据
	 * */
	public void loadCourses(String courseId, String studentId, String pageIndex, int requestFlag){
		requester.loadCourses(courseId, studentId, pageIndex, requestFlag);
	}
	@Override
	public void onCoursesLoaded(List courses) {
		view.onCoursesLoaded(courses);
	}

	@Override
	public void showError(String errorMsg) {
		// Errors are shown as a toast rather than through a separate display method.
		view.showToastMessage(errorMsg);
	}

	@Override
	public void onMoreCoursesLoaded(List courses) {
		view.onMoreCoursesLoaded(courses);
	}

	public void loadOrderInfo(String courseIds){
		requester.loadOrderInfo(courseIds);
	}
	@Override
	public void onOrderInfoLoaded(List orderInfo) {
		view.onOrderInfoLoaded(orderInfo);
	}

	public void selectClass(String classId){
		// Must be called before loadCourses, because the ID is only read while a response is being
		// parsed.
		requester.setSelectedClassId(classId);
	}
}
