/*
 * Connects SchoolIntroActivity to FollowModel. followSchool forwards the id, and FollowModel's
 * loading, progress and error callbacks are mapped onto the view's dialog, progress and toast
 * methods.
 */
package com.fennorix.nep.student.business.famousSchools.schoolIntroFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

public class SchoolIntroPresenter extends BasePresenter implements FollowView {

	private SchoolIntroView view;
	private FollowAction model;

	public SchoolIntroPresenter(Context context, SchoolIntroView v) {
		super(context, v);
		view = v;
		// Passes itself as the callback; FollowModel casts it to FollowView, which this class
		// implements.
		model = new FollowModel(context, this);
	}

	public void followSchool(String schoolId) {
		model.follow(schoolId);
	}

	@Override
	public void hideLoading() {
		view.cancelLoadingDialog();
	}

	@Override
	public void updateProgress(int max, int progress) {
		view.onProgress(max, progress);
	}

	@Override
	public void showLoading(String msg) {
		view.showLoadingDialog(msg);
	}

	@Override
	public void showError(String error) {
		view.showToastMessage(error);
	}

}
