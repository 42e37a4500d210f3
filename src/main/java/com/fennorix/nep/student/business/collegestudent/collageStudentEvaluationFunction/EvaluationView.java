/*
 * Callbacks the evaluation presenter drives: showData gets one page of beans, and hideBuyMenu and
 * addBuyCount follow a successful cart add.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentEvaluationFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * The students' evaluations of a college student as the evaluation screen shows them.
 */
public interface EvaluationView<T> extends BaseView {

    void showData(List<T> data);

    void hideBuyMenu();

    void addBuyCount();
}
