/*
 * Fetches a practice report for a video and homework type through ReportRequester, parses the JSON
 * with Gson into a PreviewPracticeBean and writes each topic into the local LitePal
 * PracticeTopicBean table before telling the attached view the outcome. loadPracticeReport is the
 * entry point: its Controller callback shows and hides the loading dialog and hands the parsed
 * report to savePracticeTopics. That method either inserts fresh rows or updates existing ones
 * keyed by type, video, user and question. The view receives 1 after a save and -1 when the
 * response failed or parsed to null.
 */
package com.fennorix.nep.student.business.review.practicereport;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.bean.PreviewExerciseBean;
import com.fennorix.nep.student.bean.PreviewPracticeBean;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PracticeReportPresenter extends BasePresenter<ResultCallback> {
    private Context context;
    /**
     * Performs the network fetch; one instance is created per presenter and reused for every load.
     */
    private ReportRequester model;

    public PracticeReportPresenter(Context context){
        this.context=context;
        model = new ReportRequester();
    }

    /**
     * Copies every question of the report into a PracticeTopicBean, joins each to its answer by
     * topic id, and stores it under the given video and type for the current user.
     */
    private void savePracticeTopics(PreviewPracticeBean task,String videoId,String type){
        List<PreviewExerciseBean> previewExerciseList =  PreviewExerciseBean.getQuestionByVideoId(videoId,type);
        // Decided once for the whole batch: if the lookup returns any row, every topic in the loop
        // takes the update path; otherwise every topic is inserted.
        boolean isExited=false;
        if (previewExerciseList != null && previewExerciseList.size() > 0) {
            isExited=true;
        }
        List<PreviewPracticeBean.DataBean.AnswerBean> answerList = task.getData().getAnswerList();
        for (int i = 0; i < task.getData().getList().size(); i++) {
            PreviewPracticeBean.DataBean.ListBean bean = task.getData().getList().get(i);
            PracticeTopicBean practiceTopicBean = new PracticeTopicBean();
            practiceTopicBean.setAnswer(bean.getAnswer());
            practiceTopicBean.setAnswerOptCnt(bean.getAnswerOptCnt());
            practiceTopicBean.setContent(bean.getContent());
            practiceTopicBean.setHomeworkType(type);
            practiceTopicBean.setIsCheckFinished("0");
            // Scans all answers; a matching topic id copies correctness and the user answer and
            // marks the topic finished, and with duplicate ids the last match wins.
            for (int j = 0; j < answerList.size(); j++) {
                if (answerList.get(j).getTopicId().equals(bean.getTopicId())) {
                    practiceTopicBean.setIsRight(answerList.get(j).getIsRight());
                    practiceTopicBean.setUserAnswer(answerList.get(j).getUserAnswer());
                    practiceTopicBean.setIsFinished("1");
                }
            }

            // Positions are 1-based, so the first question in the list gets 1.
            practiceTopicBean.setQuestionPostion(i + 1);
            practiceTopicBean.setStartTimePoint(bean.getStartTimePoint());
            practiceTopicBean.setStopTimePoint(bean.getStopTimePoint());
            practiceTopicBean.setQuestionId(bean.getTopicId());
            practiceTopicBean.setShowType(bean.getShowType());
            practiceTopicBean.setVideoId(videoId);
            // The checklist id is set to the video id, which is the value the update filter
            // matches on.
            practiceTopicBean.setChecklistId(videoId);
            practiceTopicBean.setUserId(UserSession.getUserId());
            if (!isExited) {
                practiceTopicBean.save();
            } else {
                ContentValues values=new ContentValues();
                values.put("answer",practiceTopicBean.getAnswer());
                values.put("answerOptCnt",practiceTopicBean.getAnswerOptCnt());
                values.put("content",practiceTopicBean.getContent());
                values.put("homeworkType",practiceTopicBean.getHomeworkType());
                values.put("questionPostion",practiceTopicBean.getQuestionPostion());
                values.put("checklistId",practiceTopicBean.getVideoId());
                values.put("videoId",practiceTopicBean.getVideoId());
                values.put("isRight",practiceTopicBean.getIsRight());
                values.put("showType",practiceTopicBean.getShowType());
                values.put("questionId",practiceTopicBean.getQuestionId());
                values.put("startTimePoint",practiceTopicBean.getStartTimePoint());
                values.put("stopTimePoint",practiceTopicBean.getStopTimePoint());
                values.put("userId",practiceTopicBean.getUserId());
                values.put("isCheckFinished",practiceTopicBean.getIsCheckFinished());
                // On update, finished is recomputed from the user answer: a blank answer writes 0,
                // so a row for an unanswered topic is reset even if it was finished before.
                values.put("isFinished","0");
                if(!TextUtils.isEmpty(practiceTopicBean.getUserAnswer())){
                    values.put("userAnswer",practiceTopicBean.getUserAnswer());
                    values.put("isFinished","1");
                }
                values.put("isRight",practiceTopicBean.getIsRight());
                // Matching on type, checklist id, current user and question id means each topic
                // overwrites only its own row for this user.
                String where="homeworkType = ? and checklistId = ? and userId = ? and questionId = ?";
                DataSupport.updateAll(PracticeTopicBean.class,values,where,practiceTopicBean.getHomeworkType(),videoId, UserSession.getUserId(),practiceTopicBean.getQuestionId());
            }
        }
    }

    public void showLoading() {
        if (getView() != null) {
            getView().showLoadingDialog("");
        }
    }

    public void hideLoading(){
        if(getView()!=null){
            getView().cancelLoadingDialog();
        }
    }

    /**
     * 加载预览报告信息
     */
    public void loadPracticeReport(final String videoId, final String type) {
        model.fetchReport(videoId, type, new Controller<Response>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                // When the view has detached the response is ignored, so nothing is saved and no
                // result is sent.
                if(isViewAttached()){
                    if(response.isSucceed()){
                        String data = response.getJson();
                        Gson gson=new Gson();
                        // Gson returns null for empty input, which the check below reports to the
                        // view as -1.
                        PreviewPracticeBean task=gson.fromJson(data,PreviewPracticeBean.class);
                        if(task!=null){
                            savePracticeTopics(task,videoId,type);
                            // The save runs before onResult, so by the time the view gets 1 the
                            // topics are already stored.
                            getView().onResult(1);
                        }else{
                            getView().onResult(-1);
                        }

                    }else{
                        getView().onResult(-1);
                    }
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                // Delegates the response to the shared ResponseHandler together with the
                // presenter's context.
                ResponseHandler.handleResponse(context,response);
            }
        });
    }
}
