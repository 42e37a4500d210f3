/*
 * Sits between a VideoListView2 screen and VideoListModel, so request methods forward straight to
 * the model, and the model calls back the on* and show* methods, each of which passes its value
 * unchanged to the view. The constructor casts the BaseView to VideoListView2, so any other view
 * fails with ClassCastException at construction, and builds the model with this presenter so
 * results route back here. Loading, progress and error hooks from BasePresenter and HttpCallback
 * map onto the view's dialog, progress and toast methods.
 */
package com.fennorix.nep.student.business.search.videolist;

import android.content.Context;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;

import java.util.List;

public class VideoListPresenter2 extends BasePresenter implements HttpCallback {

    private VideoListView2 videoListView;
    private VideoListModel model;

    public VideoListPresenter2(Context context, BaseView view) {
        super(context, view);
        this.videoListView = (VideoListView2) view;
        this.model = new VideoListModel(this,context);
    }

    @Override
    public void hideLoading() {
        videoListView.cancelLoadingDialog();
    }


    public void onVideoStatus(int status) {
        videoListView.onVideoStatus(status);
    }

    @Override
    public void updateProgress(int i, int i1) {
        videoListView.onProgress(i, i1);
    }

    public void onWeekPrivilege(WeekPrivilegeBean weekPrivilegeBean) {
        videoListView.onWeekPrivilege(weekPrivilegeBean);
    }

    @Override
    public void showLoading(String msg) {
        videoListView.showLoadingDialog(msg);
    }

    public void saveTopicSubject(String topicId,String subjectId){
        model.saveTopicSubject(topicId,subjectId);
    }

    /**
     * 展示视频列表
     */
    public void showVideoList(List body, String searchType) {
        // The list arrives raw-typed and is passed unchecked to the generic view.
        videoListView.showVideoList(body, searchType);
    }

    public void searchVideos(String... params) {
        model.searchVideos(params);
    }


    public void loadWeekPrivilege() {

        model.getWeekPrivilege();

    }

    @Override
    public void showError(String msg) {
        // Every model error, and the success message of a similar-question search, becomes a toast
        // here.
        videoListView.showToastMessage(msg);
    }

    /**
     * subjectID becomes the model's type parameter, so a blank value makes the request send 0.
     */
    public void searchVideoList(String topicID, String subjectID) {

        model.searchVideoList(topicID, subjectID);
    }

    /**
     * The same array is forwarded, so the model's default-grade substitution writes into the
     * caller's array.
     */
    public void searchSimilarQuestions(String... params) {
        model.searchSimilarQuestions(params);
    }

    public void showSimilarResult() {
        videoListView.showSimilarResult();
    }

    public void getVideoAuth(String url) {
        // The value is sent to the server as videoId.
        model.getVideoAuth(url);
    }

    public void onVideoUrl(String access_token) {

        videoListView.onVideoUrl(access_token);

    }

    public void uploadImage(String url) {
        model.uploadImage(url);
    }

    public void onImageIds(String ids) {
        videoListView.onImageIds(ids);
    }

    public void onTopicSaved(String message) {
        videoListView.onTopicSaved(message);
    }

    public void onTopicFailed(String message) {
        videoListView.onTopicFailed(message);
    }

    public void collectVideo(String courseId) {
        model.collectVideo(courseId);

    }

    public void onCollectSuccess(String message) {
        videoListView.onCollectSuccess(message);

    }

    public void onCollectFailed(String message) {
        videoListView.onCollectFailed(message);

    }

}
