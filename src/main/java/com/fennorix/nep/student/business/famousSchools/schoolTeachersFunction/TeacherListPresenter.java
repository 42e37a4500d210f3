/*
 * Passes teacher-list loads from SchoolTeachersActivity to TeacherRepository and relays the
 * repository's callbacks back. Replace and append go to the view's list methods, loading and
 * progress go to its dialog methods, and errors go to a toast. It keeps no list state of its own.
 */
package com.fennorix.nep.student.business.famousSchools.schoolTeachersFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

/**
 * 
 * @描述 名师列表
 */
public class TeacherListPresenter extends BasePresenter implements
		TeacherListPresenterApi {
	private TeacherListView view;
	private TeacherDataSource repository;

	public TeacherListPresenter(Context context, TeacherListView view) {
		super(context, view);
		this.context = context;
		this.view = view;
	    // Hands itself to the repository, whose constructor casts the callback to
	    // TeacherListPresenterApi, which this class implements.
	    repository = new TeacherRepository(context, this);
		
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

	/**
	 * 
	 * @描述 获取老师列表
	 *
	 * @param currPage 当前页数
	 * @param courseType 课程类别
	 * @param gradeId 年级
	 * @param subjectId 科目
	 * @param highestDegree 最高学历
	 * @param sortType 排序类型 
	 */
	public void loadTeachers(String currPage, String courseType,
			String gradeId, String subjectId, String highestDegree, String sortType,String orgId) {
		// orgId carries the school id given by the activity. Whether a result replaces or appends
		// is decided in the repository from currPage.
		repository.loadTeachers(currPage, courseType, gradeId, subjectId, highestDegree, sortType,orgId);
	}

	@Override
	public void replaceTeachers(List teachers) {
		view.replaceTeachers(teachers);
	}

	@Override
	public void showError(String message) {
		view.showToastMessage(message);
	}

	@Override
	public void appendTeachers(List teachers) {
		view.appendTeachers(teachers);
	}

}
