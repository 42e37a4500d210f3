/*
 * Callback for a school list query: the first page, further pages, an empty result, or an error.
 */
package com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction;

import com.fennorix.android.base.BaseView;

import java.util.List;

/**
 * 机构列表查询回调
 */
public interface SchoolListCallback<T> extends BaseView {
    void onDataLoaded(List<T> dataList);
    void onMoreLoaded(List<T> dataList);
    void onEmpty();
    void onError();
}
