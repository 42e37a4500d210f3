/*
 * MVP contract the presenter fills: full data, list pages, list with type tabs and page count,
 * total pages, or an empty state.
 */
package com.fennorix.nep.student.business.directseed;

import com.fennorix.android.base.BaseView;
import com.fennorix.nep.student.bean.DirectBean;

import java.util.List;

public interface DirectSeedingView<T> extends BaseView {
    void showData(T type);

    void showList(List<T> types);

    void showDataWithTypes(T type1, T type2);

    void showListWithTypes(List<DirectBean.DataEntity.ListEntity> types, List<DirectBean.DataEntity.TypeListEntity> type2, String totalPage);

    void showTotalPage(String totalPage);

    void showEmpty();
}
