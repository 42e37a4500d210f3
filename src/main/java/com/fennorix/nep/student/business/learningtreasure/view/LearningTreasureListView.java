/*
 * Callbacks a list screen receives: a state code, first items, appended items, a message, or an
 * empty result.
 */
package com.fennorix.nep.student.business.learningtreasure.view;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface LearningTreasureListView<T> extends BaseView {

    void showState(int state);

    void showItems(List<T> items);

    void appendItems(List<T> items);

    void showMessage(String msg);

    void showEmpty();
}
