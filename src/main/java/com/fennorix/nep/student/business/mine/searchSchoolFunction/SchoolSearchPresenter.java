/*
 * Sits between the search screen and the request object. It builds that object with itself as the
 * callback and passes search calls straight through. It then maps each result or loading callback
 * onto a screen method. End of data becomes showList, which keeps the list visible with its
 * no-more-data footer, and an empty result hides the list.
 */
package com.fennorix.nep.student.business.mine.searchSchoolFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class SchoolSearchPresenter extends BasePresenter implements SchoolListView {
    private SearchSchoolView searchView;
    private SchoolSearchService api;
    public SchoolSearchPresenter(Context context, SearchSchoolView searchSchoolView) {
        super(context, searchSchoolView);
        searchView = searchSchoolView;
        // Passing this makes the presenter the callback that receives results, which is why the
        // request object's cast to SchoolListView succeeds.
        api = new SchoolSearchApi(context, this);
    }
    public void searchSchools(String pageSize, String pageNumber, String schoolName, int statusCode) {
        api.requestSchools(pageSize, pageNumber, schoolName, statusCode);
    }
    @Override
    public void showSchools(List schoolList) {
        searchView.showSchools(schoolList);
    }
    @Override
    public void showMoreSchools(List schoolList) {
        searchView.showMoreSchools(schoolList);
    }
    @Override
    public void showLoadEnd() {
        searchView.showList();
    }
    @Override
    public void showError(String errorCode) {
        searchView.showToastMessage(errorCode);
    }
    @Override
    public void showEmpty() {
        searchView.hideList();
    }
    @Override
    public void showLoading(String msg) {
        searchView.showLoadingDialog(msg);
    }
    @Override
    public void updateProgress(int total, int current) {
        searchView.onProgress(total, current);
    }
    @Override
    public void hideLoading() {
        searchView.cancelLoadingDialog();
    }
}
