/*
 * Callbacks for a plan home page: a task tap by position, then loaded plan details, advertisement
 * and home-user bodies, each arriving separately.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import com.fennorix.nep.student.business.learningplan.PlanDetailsBean;

/**
 * The plan tasks of the ZZ home page (a tapped task and the practice details it loads) and the
 * other answers of HomePresenter to that page.
 */
public interface PlanTaskListener {

    void onPlanItemClick(int position);

    void onPlanDetailsLoaded(PlanDetailsBean bean);

    void onAdvertisementLoaded(Object body);

    void onHomeUserLoaded(Object body);
}
