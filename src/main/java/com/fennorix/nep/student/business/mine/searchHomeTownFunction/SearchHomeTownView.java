/*
 * View contract for the area picker: replace or extend the list, mark paging as finished, or hide
 * the list.
 */
package com.fennorix.nep.student.business.mine.searchHomeTownFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * 搜索所在地的view
 */
public interface SearchHomeTownView<T> extends BaseView {



    void showSchools(List<T> data);

    void showMoreSchools(List<T> data);

    void showNoMoreData();

    void hideList();
}
