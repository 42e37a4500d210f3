/*
 * Implemented by status screens; the presenter calls showList for mode 0 and appendList otherwise,
 * passing the mode through.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * A status list: a page in mode 0 replaces the rows, a page in mode 1 is appended.
 */
public interface MyDynamicInfoView<T> extends BaseView {

    void showList(List<T> list, int loadMode);

    void appendList(List<T> list, int loadMode);
}
