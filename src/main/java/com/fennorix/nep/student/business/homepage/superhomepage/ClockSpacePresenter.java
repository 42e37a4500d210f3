/*
 * Callback for home-page punch data; the model type is not fixed.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

/**
 * Punch (clock) data of a home page.
 */
public interface ClockSpacePresenter {

    void onPunchDataLoaded(Object model);
}
