/*
 * Connects a HomeSearchRequest to a HomeSearchView. search passes its arguments to the request,
 * which is created with this presenter as its callback. Loading, progress, error and result
 * callbacks are forwarded to the view.
 */
package com.fennorix.nep.student.business.search.videolist;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.SearchBHResultBean;
import com.fennorix.nep.student.business.search.homesearch.HomeSearchRequest;
import com.fennorix.nep.student.business.search.homesearch.HomeSearchView;

import java.util.List;

/**
 * 视频列表Presenter
 *
 */
public class VideoListPresenter extends BasePresenter implements HttpCallback{

    private HomeSearchRequest searchPresenter = new HomeSearchRequest(this);
    private HomeSearchView searchView;

    public VideoListPresenter(Context context, HomeSearchView view) {
        super(context, view);
        searchView = view;
    }

    @Override
    public void hideLoading() {
        searchView.cancelLoadingDialog();
    }

    /**
     * The tab id is passed to setTotalPages unchanged.
     */
    public void selectTab(int tabId) {
        searchView.setTotalPages(tabId);
    }

    @Override
    public void updateProgress(int total, int progress) {
        searchView.onProgress(total,progress);
    }

    @Override
    public void showLoading(String titleId) {
        searchView.showLoadingDialog(titleId);
    }

    /**
     * A title of "1" replaces the shown results; any other value appends them. resultBean is not
     * read.
     */
    public void loadResults(List results, SearchBHResultBean resultBean, String title) {
        if("1".equals(title)) {
            searchView.showResults(results);
        } else {
            searchView.appendResults(results);
        }
    }

    public void search(String... args) {
        searchPresenter.search(args);
    }

    public void showStatus(int status) {
        searchView.setCountSize(status);
    }

    @Override
    public void showError(String error) {
        searchView.showToastMessage(error);
    }
}
