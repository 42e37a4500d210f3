/*
 * Presenter between the area picker screen and SearchSchoolModelImpl. searchSchools forwards a
 * request to the model, which reports back through the SearchHomeTownCallback methods. Each
 * outcome becomes one view call: first page goes to showSchools, next page to showMoreSchools, no
 * more to showNoMoreData, and empty to hideList. Loading, progress and error messages go to the
 * base view methods.
 */
package com.fennorix.nep.student.business.mine.searchHomeTownFunction;

import android.content.Context;

import com.fennorix.android.base.BasePresenter;

import java.util.List;

public class SearchHomeTownPresenter extends BasePresenter implements
        SearchHomeTownCallback {

    private SearchSchoolModel model;
    private SearchHomeTownView view;

    /**
     * 构造方法
     */
    public SearchHomeTownPresenter(Context context, SearchHomeTownView v) {
        super(context, v);
        view = v;
        // The model receives this presenter as its HttpCallback and casts it to
        // SearchHomeTownCallback, so the presenter must keep implementing that interface.
        model = new SearchSchoolModelImpl(context, this);
    }

    @Override
    public void updateProgress(int countSize, int currentSize) {

        view.onProgress(countSize, currentSize);
    }

    @Override
	public void showLoading(String tag) {
		view.showLoadingDialog(tag);
	}

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }


    @Override
    public void showError(String resMsg) {

        view.showToastMessage(resMsg);
    }

    /**
     * 搜索
     *
     * @param currentPage
     * @param pageSize
     */
    public void searchSchools(String currentPage, String pageSize, String areaPid, int requestCode, String pid, int type) {
        model.searchSchools(currentPage, pageSize, areaPid, requestCode, pid, type);
    }


    /**
     * 显示搜索结果
     */
    @Override
    public void onFirstPage(List data) {
        view.showSchools(data);
    }

    @Override
    public void onNextPage(List data) {
        view.showMoreSchools(data);
    }

    @Override
    public void onNoMore() {
        view.showNoMoreData();
    }

    @Override
    public void onEmpty() {
        view.hideList();
    }


}
