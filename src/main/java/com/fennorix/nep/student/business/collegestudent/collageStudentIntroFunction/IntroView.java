/*
 * Callbacks IntroPresenter drives: showIntro with the loaded bean, then hideBuyMenu and
 * addBuyCount after a cart add.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentIntroFunction;

import com.fennorix.android.base.BaseView;

/**
 * The college student's introduction screen as its presenter drives it.
 */
public interface IntroView<T> extends BaseView {

    void showIntro(T data);

    void hideBuyMenu();

    void addBuyCount();
}
