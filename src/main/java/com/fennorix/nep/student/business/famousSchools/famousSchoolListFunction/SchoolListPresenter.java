/*
 * Relays between the activity and SchoolListRequester. loadSchools forwards the query to the
 * requester, and the requester's SchoolListView calls are passed on to the SchoolListCallback.
 */
package com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class SchoolListPresenter extends BasePresenter implements SchoolListView {

	private SchoolListCallback callback;
	private FilterCallback requester;

	public SchoolListPresenter(Context context, SchoolListCallback callback) {
		super(context, callback);
		this.context = context;
		this.callback = callback;
		// The requester receives this presenter as its HttpCallback and casts it back to
		// SchoolListView.
		requester = new SchoolListRequester(context, this);
	}

	@Override
	public void hideLoading() {
		callback.cancelLoadingDialog();
	}

	@Override
	public void updateProgress(int i, int n) {
		callback.onProgress(i, n);
	}

	@Override
	public void showLoading(String message) {
		callback.showLoadingDialog(message);
	}

	public void loadSchools(String page, String courseType, String subjectId, String addressCode, String sortType) {

		requester.onFilterSelected(page, courseType, subjectId, addressCode, sortType);
	}

	@Override
	public void setData(List data) {

		callback.onDataLoaded(data);

	}

	@Override
	public void showLoading() {
		// The requester calls this no-argument form when a page is past the total, so it maps to
		// onEmpty rather than to a dialog.
		callback.onEmpty();
	}

	@Override
	public void showError(String message) {
		callback.showToastMessage(message);
	}
	@Override
	public void appendData(List moreData) {
		callback.onMoreLoaded(moreData);
	}

	@Override
	public void onRequestFailed() {
		callback.onError();
	}
}
