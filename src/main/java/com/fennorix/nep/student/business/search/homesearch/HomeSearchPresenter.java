/*
 * Connects the home search screen to PhotoSearchRequest. The presenter starts searches and token
 * fetches, and the request object calls back into it with page counts, result lists and errors,
 * which it forwards to HomeSearchView. As an HttpCallback, it also routes loading, progress and
 * error events to the view's dialog and toast.
 */
package com.fennorix.nep.student.business.search.homesearch;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.SearchBHResultBean;

import java.util.List;

public class HomeSearchPresenter extends BasePresenter implements HttpCallback {
    private PhotoSearchRequest photoRequest;
    private HomeSearchView view;

    public HomeSearchPresenter(Context context, HomeSearchView view) {
        super(context, view);
        // The request keeps this presenter as its callback target for every response.
        this.photoRequest = new PhotoSearchRequest(this);
        this.view = view;
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }

    public void setTotalPages(int totalPages) {
        view.setTotalPages(totalPages);
    }

    @Override
    public void updateProgress(int pr, int total) {
        view.onProgress(pr, total);
    }

    @Override
    public void showLoading(String message) {
        view.showLoadingDialog(message);
    }

    /**
     * Only a non-empty list reaches the view. Page "1" replaces the shown results and any other
     * page string appends, e.g. "2" adds to page 1's rows. A null or empty list changes nothing.
     */
    public void showResults(List list, SearchBHResultBean SearchBHResult, String currPage) {
        if (null != list && list.size() > 0) {
            if ("1".equals(currPage)) {
                view.showResults(list);
            } else {
                view.appendResults(list);
            }
        }
    }

    /**
     * Forwards to searchByPhoto, which reads args as keyword, image id and page, in that order.
     */
    public void searchByKeyword(final String... args) {
        this.photoRequest.searchByPhoto(args);
    }

    public void clearResults() {
        view.clearResults();
    }

    public void setCountSize(int countSize) {
        view.setCountSize(countSize);
    }

    @Override
    public void showError(String message) {
        view.showToastMessage(message);
    }

    public void fetchAccessToken(String videoId) {
        this.photoRequest.fetchAccessToken(videoId);
    }

    /**
     * Forwards the received token text to the view's showError callback.
     */
    public void onAccessToken(String message) {
        view.showError(message);
    }

}
