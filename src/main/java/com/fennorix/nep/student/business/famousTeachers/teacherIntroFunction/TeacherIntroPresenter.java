/*
 * Connects TeacherIntroView and TeacherIntroModel. It creates the model with itself as callback
 * and forwards loadIntro and followTeacher to it. It relays each callback (loading dialog,
 * progress, error text, loaded introduction) to the matching view method.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherIntroFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

public class TeacherIntroPresenter extends BasePresenter implements TeacherIntroCallback{

	private TeacherIntroView view;
	private TeacherIntroModel model;

	public TeacherIntroPresenter(Context context, TeacherIntroView view) {
		super(context,view);
		this.view = view;
		// Passing this is what lets the model cast its callback to TeacherIntroCallback.
		model = new TeacherIntroModelImpl(context,this);
	}

	@Override
	public void hideLoading() {
		view.cancelLoadingDialog();
	}

	@Override
	public void updateProgress(int progress, int maxProgress) {
		view.onProgress(progress,maxProgress);
	}

	@Override
	public void onIntroLoaded(Object intro) {
		view.showTeacherIntro(intro);
	}

	@Override
	public void showLoading(String message) {
		view.showLoadingDialog(message);
	}

	@Override
	public void showError(String errorMsg) {
		// Both failures and the follow success message reach the user as a toast.
		view.showToastMessage(errorMsg);
	}

	public void loadIntro(String teacherId){
		model.loadTeacherIntro(teacherId);
	}

	public void followTeacher(String teacherId){
		model.followTeacher(teacherId);
	}
}
