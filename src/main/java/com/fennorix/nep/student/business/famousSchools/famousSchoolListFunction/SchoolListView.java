package com.fennorix.nep.student.business.famousSchools.famousSchoolListFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

/**
 * View side of a school list query; appendData delivers a further page.
 */
public interface SchoolListView<T> extends HttpCallback{
    void setData(List<T> list);
    void showLoading();
    void appendData(List<T> list);

    void onRequestFailed();

}
