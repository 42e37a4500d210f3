/*
 * Serves a question page by driving three remote calls: fetching a main question's stem,
 * submitting answers and requesting a video token. Each call passes a Controller whose start and
 * stop show and hide the page's loading dialog, while startFor handles the response. A fetched
 * stem is written to the local PracticeTopicBean table, and the page is then told to
 * refreshAnswer. Submit results go to onResultReceived, and a token goes to playVideo.
 */
package com.fennorix.nep.student.business.practise;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ExercisesReward;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.business.theweekproblem.practicelisten.PracticeListenModel;
import com.fennorix.nep.student.business.theweekproblem.theweekproblemlist.WeekProblemListApi;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 与练习的功能
 */
public class PractiseQuestionPresenter extends BasePresenter{
    /**
     * The page that created this presenter; it is also registered through attachView.
     */
    private PractiseQuestionBase view;
    private PracticeListenModel exerciseSubmitter;
    private WeekProblemListApi topicLoader;
    private VideoTokenApi learnKnowHowLoader;
    private Context context;

    public PractiseQuestionPresenter(Context context, PractiseQuestionBase practiseQuestionBase){
        topicLoader= new WeekProblemListApi();
        this.view=practiseQuestionBase;
        attachView(practiseQuestionBase);
        exerciseSubmitter = new PracticeListenModel();
        learnKnowHowLoader = new VideoTokenApi();
        this.context = context;
    }

    /**
     * 将大题题干保存到本地
     */
    private void saveMainContent(Response objresponse, String checklistId, String questionId) {
        // Every entry updates the same rows, matched by question, checklist and current user, so
        // the last entry's content is what remains. An empty list changes nothing.
        List<Map<String, String>> dataList = objresponse.getListData("list");
        for (int i = 0; i < dataList.size(); i++) {
            Map<String, String> listData = dataList.get(i);
            ContentValues cv = new ContentValues();
            cv.put("mainContent", listData.get("content"));
            DataSupport.updateAll(PracticeTopicBean.class,cv,"questionId = ? and checklistId = ? and userId = ?",
                    questionId, checklistId, UserSession.getUserId());
        }
    }


    /**
     *   主观题自评获取token
     * @param request token
     */
    public void requestVideoToken(String request){
        VideoTokenApi.VideoTokenRequest videoRequest = new VideoTokenApi.VideoTokenRequest(request);
        if (learnKnowHowLoader != null) {
            learnKnowHowLoader.requestVideoToken(videoRequest, new Controller<Response>() {
                @Override
                public void start() {
                    // Loading is shown only while the view is attached; the other callbacks check
                    // the view reference instead.
                    if(isViewAttached()){
                        view.showLoading();
                    }
                }

                @Override
                public void startFor(Response result) {
                    if (view != null) {
                        if (result.isSucceed()) {
                            // The token and system code are read from the response data map and
                            // handed to playVideo. A failed response shows the server message as a
                            // toast instead.
                            String token = String.valueOf(result.getData().get("access_token"));
                            String videoSystemCode = String.valueOf(result.getData().get("videoSystemCode"));

                            view.playVideo(token, videoSystemCode);
                        } else {
                            ToastUtil.showToast(context, result.getResMsg());
                        }
                    }
                }

                @Override
                public void stop() {
                    if (view != null) {
                        view.hideLoading();
                    }
                }

                @Override
                public void stopFor(Response result) {
                }
            });
        }

    }


    /**
     * 提交答案结果
     * @param json  提交的json格式
     * @param checklistId  不同的试卷id
     */
    public void submitExercise(String json, String checklistId) {
        PracticeListenModel.Submission submission = new PracticeListenModel.Submission(json, checklistId);
        if(exerciseSubmitter!=null) {
            exerciseSubmitter.submitAnswer(submission, new Controller<Response>() {
                @Override
                public void start() {
                    if(view!=null){
                        view.showLoading();
                    }
                }
                @Override
                public void startFor(Response response) {
                    // The value 200 with the parsed ExercisesReward signals success, and 404 with
                    // null signals failure. These are fixed codes for onResultReceived and are not
                    // read from the response.
                    if (response.isSucceed()) {
                        Gson gson=new Gson();
                        ExercisesReward reward = gson.fromJson(response.getJson(), ExercisesReward.class);
                        view.onResultReceived(reward, 200);
                    } else {
                        view.onResultReceived(null, 404);
                    }
                }

                //停止显示dialog
                @Override
                public void stop() {
                    if(view!=null){
                        view.hideLoading();
                    }
                }

                @Override
                public void stopFor(Response response) {

                }
            });
        }

    }

    /**
     * 加载大题题干
     */
    public void loadMainContent(String mainQustionId, final  String checklistId, final String questionId) {
        // The main question id is passed as the last argument. Only a non-null, successful
        // response is saved, after which the page rebuilds from storage through refreshAnswer.
        topicLoader.loadByTopicIds(new Controller<Response>() {

            @Override
            public void start() {
                view.showLoading();
            }

            @Override
            public void startFor(Response objresponse) {
                if (objresponse != null && objresponse.isSucceed()) {
                    saveMainContent(objresponse,checklistId,questionId);
                    if(view!=null){
                        view.refreshAnswer();
                    }
                }
            }

            @Override
            public void stop() {
                view.hideLoading();
            }

            @Override
            public void stopFor(Response objresponse) {

            }
        },mainQustionId);
    }

}
