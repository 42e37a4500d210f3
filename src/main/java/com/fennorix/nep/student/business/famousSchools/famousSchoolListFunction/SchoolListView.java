package com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

/**
 * View side of a school list query; setMoreSchoolListData delivers a further page.
 */
public interface SchoolListView<T> extends HttpCallback{
    void setSchoolListData(List<T> list);
    void onGetDataEmpty();
    void setMoreSchoolListData(List<T> list);

    void onGetDataError();

}
