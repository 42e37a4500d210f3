/*
 * Contract for requesting one page of evaluations; mode selects replace or append delivery.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction;

public interface EvaluationRepository {

    /**
     * 获取课程评价列表
     */
    public void loadEvaluations(String objId, String currentPage, String objType, String parm, int mode);
}
