package com.fennorix.nep.student.business.search.videolist;

import android.content.Context;

import com.fennorix.android.base.BaseView;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;

import java.util.List;

public class VideoListPresenter2 extends BasePresenter implements HttpCallback {

    private VideoListView2 view56;
    private VideoListModel model;

    public VideoListPresenter2(Context context, BaseView view) {
        super(context, view);
        this.view56 = (VideoListView2) view;
        this.model = new VideoListModel(this,context);
    }

    @Override
    public void hideLoading() {
        view56.cancelLoadingDialog();
    }


    public void onVideoStatus(int status) {
        view56.onVideoStatus(status);
    }

    @Override
    public void updateProgress(int i, int i1) {
        view56.onProgress(i, i1);
    }

    public void onWeekPrivilege(WeekPrivilegeBean weekPrivilegeBean) {
        view56.onWeekPrivilege(weekPrivilegeBean);
    }

    @Override
    public void showLoading(String msg) {
        view56.showLoadingDialog(msg);
    }

    public void saveTopicSubject(String topicId,String subjectId){
        model.saveTopicSubject(topicId,subjectId);
    }

    /**
     * 展示视频列表
     */
    public void showVideoList(List body, String searchType) {
        view56.showVideoList(body, searchType);
    }

    public void searchVideos(String... params) {
        model.searchVideos(params);
    }


    public void loadWeekPrivilege() {

        model.getWeekPrivilege();

    }

    @Override
    public void showError(String msg) {
        view56.showToastMessage(msg);
    }

    public void searchVideoList(String topicID, String subjectID) {

        model.searchVideoList(topicID, subjectID);
    }

    public void searchSimilarQuestions(String... params) {
        model.searchSimilarQuestions(params);
    }

    public void showSimilarResult() {
        view56.showSimilarResult();
    }

    public void getVideoAuth(String url) {
        model.getVideoAuth(url);
    }

    public void onVideoUrl(String access_token) {

        view56.onVideoUrl(access_token);

    }

    public void uploadImage(String url) {
        model.uploadImage(url);
    }

    public void onImageIds(String ids) {
        view56.onImageIds(ids);
    }

    public void onTopicSaved(String message) {
        view56.onTopicSaved(message);
    }

    public void onTopicFailed(String message) {
        view56.onTopicFailed(message);
    }

    public void collectVideo(String courseId) {
        model.collectVideo(courseId);

    }

    public void onCollectSuccess(String message) {
        view56.onCollectSuccess(message);

    }

    public void onCollectFailed(String message) {
        view56.onCollectFailed(message);

    }

}
