/*
 * Callback contract through which a school search result reaches its listener: a first page, an
 * appended page, the end of the data, or nothing found.
 */
package com.fennorix.nep.student.business.mine.searchSchoolFunction;

import com.fennorix.android.base.HttpCallback;

import java.util.List;

public interface SchoolListView<T> extends HttpCallback {
    void showSchools(List<T> schoolList);
    void showLoadEnd();
    void showMoreSchools(List<T> schoolList);
    void showEmpty();
}
