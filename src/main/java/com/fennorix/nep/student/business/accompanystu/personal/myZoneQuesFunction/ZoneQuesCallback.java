/*
 * View contract for an order's question list: showQuestions replaces, appendQuestions extends, and
 * stopRefresh ends the pull gesture.
 */
package com.fennorix.nep.student.business.accompanystu.personal.myZoneQuesFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * The questions of a reading-companion order in the student's zone.
 */
public interface ZoneQuesCallback<T> extends BaseView {

    void showQuestions(List<T> questions);

    void appendQuestions(List<T> questions);

    void stopRefresh();
}
