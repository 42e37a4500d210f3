/*
 * Callbacks the model uses to deliver home data, week-pass data, lottery results and incentive
 * results, on top of HttpCallback's loading hooks.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import com.fennorix.android.base.HttpCallback;

public interface SuperHomePresenter<E, V> extends HttpCallback {

    void showHomeData(E object);

    void showWeekPassData(V object);

    void showLuckyDraw(Object object);

    void showIncentiveResult(Object object);
}
