package com.fennorix.nep.student.business.famousTeachers.teacherEvaluationFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.EvaluationHead;

import java.util.List;

public interface EvaluationView<T> extends BaseView{
    void showSummary(EvaluationHead head);

    void showEvaluations(List<T> data);

    void appendEvaluations(List<T> data);

}
