/*
 * Presenter that relays paged course loading between a SchoolCourseView and a
 * SchoolCourseRepository. loadCourses hands the page request to the repository, and the repository
 * reports results, errors and loading state back through this class's SchoolCourseListView
 * methods. Each of those methods forwards to the matching view call.
 */
package com.fennorix.nep.student.business.mine.schoolCourseFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class SchoolCoursePresenter extends BasePresenter implements SchoolCourseListView {

	private SchoolCourseDataSource model;
	private SchoolCourseView view;
	private Context context;
	
	public SchoolCoursePresenter(Context com, SchoolCourseView v) {
		super(com, v);
		context = com;
		view = v;
		// The repository gets this presenter as its listener, so the results it reports land in
		// the methods below.
		model = new SchoolCourseRepository(com, this);
	}
	
	@Override
	public void showLoading(String tag) {
		view.showLoadingDialog(tag);
	}
	
	@Override
	public void hideLoading() {
		view.cancelLoadingDialog();
	}

	@Override	
	public void updateProgress(int countSize, int currentSize) {
		
		view.onProgress(countSize, currentSize);
	}

	public void loadCourses(String currentPageNum,String pageSize) {
		
		model.loadCourses(currentPageNum,pageSize);
	}

	@Override
	public void showCourses(List courses) {
		
		view.showCourses(courses);
		
	}

	@Override
	public void showError(String resMsg) {
		
		view.showToastMessage(resMsg);
	}

	@Override
	public void appendCourses(List courses) {
		
		view.appendCourses(courses);
	}

}
