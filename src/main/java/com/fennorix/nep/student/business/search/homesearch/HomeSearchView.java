/*
 * Callbacks driven by the home search presenter: replacing or appending typed result lists,
 * showing errors, and setting the result count and page total.
 */
package com.fennorix.nep.student.business.search.homesearch;

import com.fennorix.android.base.BaseView;

import java.util.List;

public interface HomeSearchView<T> extends BaseView {

    void showResults(List<T> list);
    void appendResults(List<T> list);

    void showError(String message);

    void setCountSize(int count);

    void setTotalPages(int totalPage);

    void clearResults();
}
