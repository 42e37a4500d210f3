/*
 * Sits between the treasure list screen and its list loader. The activity calls loadPage,
 * reloadPage or requestVideoToken, and the loader answers through this presenter's show, append
 * and state methods, each of which hands the result straight to the view. The loader is created
 * with this presenter as its HTTP callback, so loading, progress and error notices pass through
 * the overridden hooks. The page count is not kept here. It is written into a static field of the
 * activity, which the activity's append logic compares against the current page.
 */
package com.fennorix.nep.student.business.learningtreasure.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.business.learningtreasure.network.LearningTreasureListLoader;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureActivity;
import com.fennorix.nep.student.business.learningtreasure.view.LearningTreasureListView;

import java.util.List;

public class TreasurePresenter<T> extends BasePresenter implements HttpCallback{

    private Context context;
    private LearningTreasureListView view;
    private LearningTreasureListLoader loader;
    private Gson gson;

    public TreasurePresenter(Context context, LearningTreasureListView view) {
        super(context, view);
        this.context = context;
        this.view = view;
        this.gson = new Gson();
        loader = new LearningTreasureListLoader(this, this.context);
    }

    /**
     * Both page methods pass the same twelve filter strings, in the same order, to the loader;
     * they differ only in which loader method receives them.
     */
    public void loadPage(String category, String typeFilter, String grade, String subject,
                         String area, String ageFilter, String phase, String orderBy, String pageStr,
                                       String keywordFilter, String teacherFilter, String levelFilter) {
        loader.loadListPage(category, typeFilter, grade, subject, area, ageFilter, phase, orderBy, pageStr, keywordFilter, teacherFilter, levelFilter);
    }

    public void reloadPage(String category, String typeFilter, String grade, String subject,
                           String area, String ageFilter, String phase, String orderBy, String pageStr,
                           String keywordFilter, String teacherFilter, String levelFilter) {
        loader.loadList(category, typeFilter, grade, subject, area, ageFilter, phase, orderBy, pageStr, keywordFilter, teacherFilter, levelFilter);
    }

    public void requestVideoToken(String videoId) {
        loader.requestAccessToken(videoId);
    }

    @Override
    public void hideLoading() {
        view.cancelLoadingDialog();
    }
    public void handleAccessResult(int state) {
        view.showState(state);
    }
    /**
     * Parses the payload's string form as an int, so a null payload or non-numeric text throws;
     * for example, a payload of 3 makes the activity stop paging once pageIndex reaches 3.
     */
    public void setTotalPages(Object data) {
        LearningTreasureActivity.totalPages = Integer.parseInt(data.toString());
    }

    @Override
    public void updateProgress(int current, int total) {
        view.onProgress(current, total);
    }

    @Override
    public void showLoading(String hintText) {
        view.showLoadingDialog(hintText);
    }


    public void showTreasureList(List<T> list) {
        view.showItems(list);
    }

    /**
     * The view's showMessage treats this string as a playback token: a non-null value starts the
     * Wi-Fi check and playback, while null opens the activation dialog.
     */
    public void showPlayError(String errorMsg) {
        view.showMessage(errorMsg);
    }

    public void showNoData() {
        view.showEmpty();
    }

    public void appendTreasureList(List<T> list) {
        view.appendItems(list);
    }

    @Override
    public void showError(String message) {
        view.showToastMessage(message);
    }

}
