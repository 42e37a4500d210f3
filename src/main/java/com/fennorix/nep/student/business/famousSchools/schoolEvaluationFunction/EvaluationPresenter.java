/*
 * Mediates between the evaluation screen and the network model. It implements the model's
 * EvaluationView callback and forwards each call to the EvaluationPageView. Error and loading
 * callbacks are mapped to the view's toast and dialog methods. The model is created in the
 * constructor with this presenter as its callback, so loadEvaluations can be called as soon as
 * construction finishes.
 */
package com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.nep.student.bean.EvaluationHead;

import java.util.List;

/**
 * 名教评价--P
 *
 * @param <T>
 */
public class EvaluationPresenter<T> extends BasePresenter implements EvaluationView {

	private EvaluationPageView view;
	private EvaluationModel model;
	private Context context;
	
	public EvaluationPresenter(Context context, EvaluationPageView view) {
		super(context, view);
		this.context = context;
		this.view = view;
		// Passing this makes the presenter the model's callback; the model casts it to
		// EvaluationView, which this class implements.
		model = new EvaluationModelImpl(context, this);
	}

	@Override
	public void hideLoading() {
		view.cancelLoadingDialog();
	}

	@Override
	public void updateProgress(int progress, int max) {
		view.onProgress(progress, max);

	}

	@Override
	public void showHead(EvaluationHead teavaluationhead) {
		view.showHead(teavaluationhead);
	}

	@Override
	public void showLoading(String title) {
		view.showLoadingDialog(title);
	}

	public void loadEvaluations(String uniqueCode, String pageIndex,String pageSize,String parm2, int type) {
		model.loadEvaluations(uniqueCode, pageIndex,pageSize,parm2,type);
	}

	@Override
	public void setEvaluations(List listEvaluation) {
		view.setEvaluations(listEvaluation);
	}

	@Override
	public void showError(String content) {
		// Server errors reach the user only as a toast message.
		view.showToastMessage(content);
	}

	@Override
	public void appendEvaluations(List listEvaluation) {
		view.appendEvaluations(listEvaluation);
	}

}
