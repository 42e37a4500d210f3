/*
 * Callback through which the evaluation request reports its results: a summary header, a first
 * page of items to replace the list, or a later page to append.
 */
package com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction;

import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.EvaluationHead;

import java.util.List;

public interface EvaluationCallback<T> extends HttpCallback {
    void showSummary(EvaluationHead head);
    void showEvaluations(List<T> data);
    void appendEvaluations(List<T> data);
}
