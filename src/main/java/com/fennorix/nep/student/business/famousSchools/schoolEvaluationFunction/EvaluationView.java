package com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.EvaluationHead;

import java.util.List;

/**
 * 名教评价--数据回调
 *
 * @param <T>
 */
public interface EvaluationView<T> extends HttpCallback {
	/**
	 * 基本信息
	 * 
	 * @param schoolHead
	 *            返回一个基本信息
	 */
	public void showHead(EvaluationHead schoolHead);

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
