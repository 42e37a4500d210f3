/*
 * Contract for requesting one page of evaluations, where type chooses whether results replace or
 * extend the list.
 */
package com.fennorix.nep.student.business.famousSchools.schoolEvaluationFunction;

/**
 * 名教评价M
 */
public interface EvaluationModel {
	public void loadEvaluations(String uniqueCode, String pageIndex, String pageSize,
			String parm2, int type);

}
