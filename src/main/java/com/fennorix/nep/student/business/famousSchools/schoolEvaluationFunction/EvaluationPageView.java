package com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.EvaluationHead;

import java.util.List;

/**
 * 名教评价V
 *
 * @param <T>
 */
public interface EvaluationPageView<T> extends BaseView {
	/**
	 * 基本信息
	 * 
	 * @param teavaluationhead
	 *            返回一个基本信息
	 */
	public void showHead(EvaluationHead teavaluationhead);

	/**
	 * 加载全部评价
	 * 
	 * @param listEvaluation
	 *            评价列表
	 */
	public void setEvaluations(List<T> listEvaluation);

	/**
	 * 加载更多的评价
	 * 
	 * @param listEvaluation
	 *            评价列表
	 */
	public void appendEvaluations(List<T> listEvaluation);

}
