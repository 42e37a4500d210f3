/*
 * Callbacks a college student's home page presenter drives: show loaded data, hide the purchase
 * menu, raise the purchase count.
 */
package com.fennorix.nep.student.business.collegestudent.homePageOfCollegeStudentFunction;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.FamousBean;

/**
 * A college student's home page as its presenter fills it.
 */
public interface HomePageView extends BaseView {

    void bindData(FamousBean bean);

    void hideBuyMenu();

    void addBuyCount();
}
