/*
 * Turns weekly "most wrong" question data from the server into local LitePal rows and into view
 * updates. requestErrorList fetches the list and hands a successful, non-empty response to
 * loadErrorList, which upserts each question and its videos into ExercisesBean and VdieoBean,
 * collapses sub-questions for display and pushes the results to the view. requestTopics fetches
 * full question bodies and saveTopics stores them as PracticeTopicBean rows, copying each
 * question's progress from the ExercisesBean rows that loadErrorList writes. Every view call is
 * guarded by a null check, so responses that arrive after the view is gone are dropped or only
 * persisted.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemlist;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.AnswerListBean;
import com.fennorix.nep.student.bean.ErrorMostBean;
import com.fennorix.nep.student.bean.ErrorMostVideoListBean;
import com.fennorix.nep.student.bean.ExercisesBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.bean.VdieoBean;
import com.fennorix.nep.student.business.practise.AnswerQuestionBean;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class WeekProblemListPresenter2 extends BasePresenter<WrongProblemView> {

    /**
     * Used only to let ResponseHandler process the response in each stopFor callback.
     */
    private Context context;
    private WeekProblemListApi model;
    /**
     * Assigned a fresh instance at the start of each loadErrorList call and reused for the
     * per-answer JSON parsing inside it.
     */
    private Gson gson;

    public WeekProblemListPresenter2(Context context) {
        this.context = context;
        model = new WeekProblemListApi();
    }

    /**
     * Saves every question in the response's "list" under checkListId. It then runs a second pass
     * that decides whether the checklist's stored answers use the newer format.
     */
    private void saveTopics(Response response, final String checkListId){
        List<Map<String, String>> list = response.getListData("list");
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = list.get(i);
            PracticeTopicBean topicBean = new PracticeTopicBean();
            // Fields copied straight from the server map are stored as strings, null when the key
            // is absent.
            topicBean.setAnalytical(map.get("analytical"));
            topicBean.setAnswer(map.get("answer"));
            topicBean.setAnswerOptCnt(map.get("answerOptCnt"));
            topicBean.setAnswerOptRitCnt(map.get("answerOptRitCnt"));
            topicBean.setChecklistId(checkListId);
            topicBean.setContent(map.get("content"));//题目
            // gradeId is stored both as the code and as the display name that CommonUtils derives
            // from it.
            topicBean.setGrade(CommonUtils.getGradeNameByCode(map.get("gradeId")));//年级
            topicBean.setGradeId(map.get("gradeId"));//年级ID
            // Review state starts as "0" (not checked) for every saved topic.
            topicBean.setIsCheckFinished("0");
            // Progress fields (isFinished, isRight, questionSum, userAnswer, wrongCount) come from
            // the ExercisesBean row for the same topicId and checklist, not from this response.
            topicBean.setIsFinished(ExercisesBean.getQuestionByQId(map.get("topicId"), checkListId).getIsFinished());//0:未完成，1:已完成
            topicBean.setIsRight(ExercisesBean.getQuestionByQId(map.get("topicId"), checkListId).getIsRight());
            topicBean.setJsonAnswer(map.get("jsonAnswer"));
            topicBean.setMainQusId(map.get("mainQusId"));
            topicBean.setMediaId(map.get("mediaId"));//media_id
            topicBean.setMediaType(map.get("mediaType"));
            topicBean.setQuestionId(map.get("topicId"));//试题ID
            // Position is 1-based in response order: the first map gets 1, the third gets 3.
            topicBean.setQuestionPostion(i + 1);
            topicBean.setQuestionSum(ExercisesBean.getQuestionByQId(map.get("topicId"), checkListId).getQuestionSum());
            topicBean.setShowType(map.get("showType"));
            topicBean.setUserAnswer(ExercisesBean.getQuestionByQId(map.get("topicId"), checkListId).getUserAnswer());
            topicBean.setUserId(UserSession.getUserId());
            topicBean.setWrongCount(ExercisesBean.getQuestionByQId(map.get("topicId"), checkListId).getWrongCount());//错误次数
            // wrongSum is filled from the same per-question wrongCount as the line above.
            topicBean.setWrongSum(ExercisesBean.getQuestionByQId(map.get("topicId"), checkListId).getWrongCount());//错误总数
            // Every topic is first saved as old format ("1"); the pass below may flip the whole
            // checklist to "0".
            topicBean.setIsOldVision("1");//1为老版本 0为新版本
            topicBean.save();
        }
        // 第一个已作答题目的答案不以"["格式保存时，标记为新版本
        boolean isNewVersion = false;
        // Reads the stored topics back so the format check sees userAnswer values as they were
        // just saved.
        List<PracticeTopicBean> topics = PracticeTopicBean.getTopicsByCheckListId(checkListId);
        for (int i = 0; i < topics.size(); i++) {
            PracticeTopicBean newTopic = topics.get(i);
            // Only the first topic with a non-null userAnswer decides. For example, with answers
            // [null, "[A]", "{...}"], "[A]" decides and the checklist stays old format. If every
            // answer is null, isNewVersion stays false and nothing is updated.
            if (newTopic.getUserAnswer() != null) {
                isNewVersion = newTopic.getUserAnswer().contains("[") ? false : true;
                break;
            }
        }
        if (isNewVersion) {
            for (int i = 0; i < topics.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("isOldVision", "0");
                // Each update matches questionId, checklistId and the current user, so every
                // stored topic of the checklist is marked "0".
                DataSupport.updateAll(PracticeTopicBean.class, cv , "questionId = ? and checklistId = ? and userId = ?", topics.get(i).getQuestionId(), topics.get(i).getChecklistId(), UserSession.getUserId());
            }
        }
    }

    /**
     * arg is the argument list passed to requestErrorList; only arg[0] is read here, to choose
     * between replacing and appending the view's list. Persistence runs before that choice, so
     * both modes store the same rows.
     */
    private void loadErrorList(Response response, String... arg){
        List<ErrorMostBean> errorMostBeanList = new ArrayList<>();
        List<AnswerListBean> answerListBeanList = new ArrayList<>();
        String endDate = "";
        String startDate = "";
        gson = new Gson();
        // Round-trips the raw "list" through JSON so Gson can map the untyped maps onto
        // ErrorMostBean. The same jsonStr is later handed to the view unchanged.
        List list = (List) response.getData().get("list");
        String jsonStr = gson.toJson(list);
        errorMostBeanList = gson.fromJson(jsonStr, new TypeToken<List<ErrorMostBean>>() {}.getType());
        List<Map<String, String>> answerListData = response.getListData("answerList");
        String answerJsonStr= "";
        // answerList is optional. When it is absent, the answer list stays empty and answerJsonStr
        // stays "", so no question gets an answer below.
        if(answerListData != null) {
            answerJsonStr = gson.toJson(answerListData);
            answerListBeanList = gson.fromJson(answerJsonStr, new TypeToken<List<AnswerListBean>>() {}.getType());
        }
        Object checklistId_o = response.getData().get("checklistId");
        // String concatenation turns a missing key into the text "null" rather than a null
        // reference. The same holds for isFinished, wrongSum, questionSum and the dates.
        String checklistId  = "" + checklistId_o;
        Object isFinished_o = response.getData().get("isFinished");
        String isFinished  = "" + isFinished_o;
        Map<String, Object> errInfoMap = response.getMap("errInfo");
        String wrongSum = "";
        String questionSum = "";
        // Without an errInfo map, wrongSum and questionSum are stored as "" and showSubjectResult
        // is not called.
        if(errInfoMap != null){
            Object wrongSum_o = errInfoMap.get("wrongSum");
            wrongSum = "" + wrongSum_o;
            Object questionSum_o = errInfoMap.get("questionSum");
            questionSum = "" + questionSum_o;

            if(getView() != null)
                getView().showSubjectResult(wrongSum, questionSum);
        }
        Map<String, Object> periodMap = response.getMap("date");
        // Without a date map, both dates are stored as "" and no dialog message is shown.
        if(periodMap != null){
            Object startDate_o = periodMap.get("startDate");
            startDate = "" + startDate_o;
            Object endDate_o = periodMap.get("endDate");
            endDate = "" + endDate_o;

            if(getView() != null)
                getView().showDialogMessage(startDate, endDate);
        }
        List<ExercisesBean> localQuestions = ExercisesBean.getQuestionByCheckListId(checklistId);
        // Insert or update is decided per question. If a local row already exists for this
        // question in the checklist, it and its videos are updated in place instead of saved
        // again, so a reload does not duplicate rows.
        boolean bFlag = false;
        for(int i = 0; i < errorMostBeanList.size(); i++){
            ErrorMostBean errorMostBean = errorMostBeanList.get(i);
            bFlag = false;
            // A null result is treated as "no local rows", so every question in the response is
            // inserted.
            if(localQuestions != null){
                for(ExercisesBean localQuestion : localQuestions){
                    // Matching is by questionId alone against the rows returned for this
                    // checklist; a question with a null id never matches and is always inserted.
                    if(errorMostBean.getQuestionId() != null && errorMostBean.getQuestionId().equals(localQuestion.getQuestionId())){
                        bFlag = true;
                        break;
                    }
                }
            }
            ExercisesBean exercisesBean = new ExercisesBean();
            exercisesBean.setAreaName(errorMostBean.getAreaName());
            exercisesBean.setAreaCode(errorMostBean.getAreaCode());
            exercisesBean.setAnswer(errorMostBean.getAnswer());
            exercisesBean.setAnswerOptionNum(errorMostBean.getAnswerOptionNum());
            exercisesBean.setChecklistId(checklistId);
            exercisesBean.setCreateTime(errorMostBean.getCreateTime());
            exercisesBean.setEndDate(endDate);
            exercisesBean.setGrade(errorMostBean.getGrade());
            exercisesBean.setGradeId(errorMostBean.getGradeId());
            exercisesBean.setHeight(errorMostBean.getHeight());
            exercisesBean.setiQuestion(errorMostBean.getiQuestion());
            // Starts from the response-level flag; any matching answer below forces "1".
            exercisesBean.setIsFinished(isFinished);
            List<AnswerQuestionBean.AnswersBean.UserAnswerBean> userAnswerBeanList = new ArrayList<>();
            // Scans every answer for this question. An answer containing "[" is stored raw. Any
            // other answer is parsed as a single UserAnswerBean JSON object and collected, so
            // several such answers for one question end up together.
            for(int j = 0; j < answerListBeanList.size(); j++){
                try {
                    if(answerListBeanList.get(j).getQuestionId().equals(errorMostBean.getQuestionId())){
                        if (answerListBeanList.get(j).getUserAnswer().contains("[")) {
                            exercisesBean.setUserAnswer(answerListBeanList.get(j).getUserAnswer());
                        } else {
                            userAnswerBeanList.add(gson.fromJson(answerListBeanList.get(j).getUserAnswer(), AnswerQuestionBean.AnswersBean.UserAnswerBean.class));
                        }
                        exercisesBean.setIsRight(answerListBeanList.get(j).getIsRight());
                        exercisesBean.setIsFinished("1");
                    }
                }catch (Exception e){
                    exercisesBean.setUserAnswer(answerListBeanList.get(j).getUserAnswer());
                    exercisesBean.setIsRight(answerListBeanList.get(j).getIsRight());
                    exercisesBean.setIsFinished("1");
                }
            }
            if (userAnswerBeanList.size() > 0){
                // Collected answers are stored as the list's toString, which ArrayList renders as
                // "[e1, e2]". The stored value therefore contains "[" even when each answer
                // arrived as a bare object.
                exercisesBean.setUserAnswer(userAnswerBeanList.toString());
            }
            exercisesBean.setQuestionCount(errorMostBean.getQuestionCount());
            exercisesBean.setQuestionId(errorMostBean.getQuestionId());
            // Position is 1-based in server order and is taken before sub-questions are collapsed
            // for display.
            exercisesBean.setQuestionPostion(i + 1);
            exercisesBean.setQuestionSum(questionSum);
            exercisesBean.setRecommend((errorMostBean.getRecommend()));
            exercisesBean.setResId(errorMostBean.getResId());
            exercisesBean.setShowType(errorMostBean.getShowType());
            exercisesBean.setStartDate(startDate);
            exercisesBean.setUserId(UserSession.getUserId());
            exercisesBean.setWeight(errorMostBean.getWeight());
            exercisesBean.setWrongCount(errorMostBean.getWrongCount());
            exercisesBean.setWidth(errorMostBean.getWidth());
            exercisesBean.setWrongSum(wrongSum);
            // bFlag decides the write for this question and also for each of its videos below.
            if(!bFlag)
                exercisesBean.save();
            else {
                // The update leaves questionId, checklistId and userId untouched because they are
                // the match keys. showType, recommend and questionPostion are written only on
                // insert.
                ContentValues contentValues = new ContentValues();
                contentValues.put("wrongSum", exercisesBean.getWrongSum());
                contentValues.put("questionSum",exercisesBean.getQuestionSum());
                contentValues.put("startDate",exercisesBean.getStartDate());
                contentValues.put("endDate",exercisesBean.getEndDate());
                contentValues.put("areaCode",exercisesBean.getAreaCode());
                contentValues.put("areaName",exercisesBean.getAreaName());
                contentValues.put("createTime",exercisesBean.getCreateTime());
                contentValues.put("grade",exercisesBean.getGrade());
                contentValues.put("gradeId",exercisesBean.getGradeId());
                contentValues.put("iQuestion",exercisesBean.getiQuestion());
                contentValues.put("questionCount",exercisesBean.getQuestionCount());
                contentValues.put("resId",exercisesBean.getResId());
                contentValues.put("width",exercisesBean.getWidth());
                contentValues.put("height",exercisesBean.getHeight());
                contentValues.put("weight",exercisesBean.getWeight());
                contentValues.put("width",exercisesBean.getWidth());
                contentValues.put("wrongCount",exercisesBean.getWrongCount());
                contentValues.put("answer",exercisesBean.getAnswer());
                contentValues.put("answerOptionNum",exercisesBean.getAnswerOptionNum());
                // The answer fields are overwritten only when a non-empty answer came back, so a
                // locally stored answer and finish state survive a reload with no answer for that
                // question.
                if(!TextUtils.isEmpty(exercisesBean.getUserAnswer())) {
                    contentValues.put("userAnswer", exercisesBean.getUserAnswer());
                    contentValues.put("isFinished","1");
                    contentValues.put("isRight",exercisesBean.getIsRight());
                }
                // Rows are matched by question, checklist and current user, so another user's copy
                // of the same checklist is not touched.
                DataSupport.updateAll(ExercisesBean.class, contentValues, "questionId = ? and checklistId = ? and userId = ?", exercisesBean.getQuestionId(), checklistId, UserSession.getUserId());
            }

            if(errorMostBean.getExplainVideos() != null && errorMostBean.getExplainVideos().size() > 0){
                // Explain videos are stored as VdieoBean rows with the same fields as videoInfo
                // below; nothing in the row records which list a video came from.
                for(ErrorMostVideoListBean errorMostVideoListBean : errorMostBean.getExplainVideos()){
                    VdieoBean vdieoBean = new VdieoBean();
                    vdieoBean.setGradeId(errorMostVideoListBean.getGradeId());
                    vdieoBean.setCheckListId(exercisesBean.getChecklistId());
                    vdieoBean.setPlayCount(errorMostVideoListBean.getPlayCount());
                    vdieoBean.setQuestionId(errorMostBean.getQuestionId());
                    vdieoBean.setSubjectId(errorMostVideoListBean.getSubjectId());
                    vdieoBean.setTheme(errorMostVideoListBean.getTheme());
                    vdieoBean.setVideoId(errorMostVideoListBean.getVideoId());
                    vdieoBean.setVideoResId(errorMostVideoListBean.getVideoResId());
                    vdieoBean.setVideoSystemCode(errorMostVideoListBean.getVideoSystemCode());
                    vdieoBean.setVideoType(errorMostVideoListBean.getVideoType());
                    if(!bFlag)
                        vdieoBean.save();
                    else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("theme", vdieoBean.getTheme());
                        contentValues.put("videoSystemCode", vdieoBean.getVideoSystemCode());
                        contentValues.put("gradeId", vdieoBean.getGradeId());
                        contentValues.put("subjectId", vdieoBean.getSubjectId());
                        contentValues.put("playCount", vdieoBean.getPlayCount());
                        contentValues.put("videoType", vdieoBean.getVideoType());
                        contentValues.put("videoResId", vdieoBean.getVideoResId());
                        contentValues.put("checkListId", vdieoBean.getCheckListId());
                        // Video rows are matched by questionId, videoId and checkListId, without a
                        // user id.
                        DataSupport.updateAll(VdieoBean.class, contentValues, "questionId = ? and videoId = ? and checkListId = ? ", vdieoBean.getQuestionId(), vdieoBean.getVideoId(), vdieoBean.getCheckListId());
                    }
                }
            }

            if(errorMostBean.getVideoInfo() != null && errorMostBean.getVideoInfo().size() > 0){
                // Same per-video insert-or-update as above, for the question's videoInfo list.
                for(ErrorMostVideoListBean errorMostVideoListBean : errorMostBean.getVideoInfo()){
                    VdieoBean vdieoBean = new VdieoBean();
                    vdieoBean.setGradeId(errorMostVideoListBean.getGradeId());
                    vdieoBean.setPlayCount(errorMostVideoListBean.getPlayCount());
                    vdieoBean.setQuestionId(errorMostBean.getQuestionId());
                    vdieoBean.setSubjectId(errorMostVideoListBean.getSubjectId());
                    vdieoBean.setTheme(errorMostVideoListBean.getTheme());
                    vdieoBean.setVideoId(errorMostVideoListBean.getVideoId());
                    vdieoBean.setVideoResId(errorMostVideoListBean.getVideoResId());
                    vdieoBean.setVideoSystemCode(errorMostVideoListBean.getVideoSystemCode());
                    vdieoBean.setVideoType(errorMostVideoListBean.getVideoType());
                    vdieoBean.setCheckListId(exercisesBean.getChecklistId());
                    if(!bFlag)
                        vdieoBean.save();
                    else {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("theme", vdieoBean.getTheme());
                        contentValues.put("videoSystemCode", vdieoBean.getVideoSystemCode());
                        contentValues.put("gradeId", vdieoBean.getGradeId());
                        contentValues.put("subjectId", vdieoBean.getSubjectId());
                        contentValues.put("playCount", vdieoBean.getPlayCount());
                        contentValues.put("videoType", vdieoBean.getVideoType());
                        contentValues.put("videoResId", vdieoBean.getVideoResId());
                        contentValues.put("checkListId", vdieoBean.getCheckListId());
                        DataSupport.updateAll(VdieoBean.class, contentValues, "questionId = ? and videoId = ? and checkListId = ? ", vdieoBean.getQuestionId(), vdieoBean.getVideoId(), vdieoBean.getCheckListId());
                    }
                }
            }

        }

        // Collapses runs of consecutive items that share a non-"0" mainQusId into the first item
        // of the run, which gets ismain 1. Items with a null or "0" mainQusId keep -1. Example:
        // ids [A, A, 0, B] give [A(1), 0(-1), B(1)]. After a removal, i steps back so the next
        // item is compared with the run's kept head. Only the view list is collapsed; every item
        // was already persisted above.
        for(int i = 0; i < errorMostBeanList.size(); i++){
            Logger.logInfo("mainId==" + errorMostBeanList.get(i).getMainQusId());
            errorMostBeanList.get(i).setIsmain(-1);
            if(errorMostBeanList.get(i) != null && errorMostBeanList.get(i).getMainQusId() != null && !"0".equals(errorMostBeanList.get(i).getMainQusId())){
                if(i >= 1){
                    if(errorMostBeanList.get(i).getMainQusId().equals(errorMostBeanList.get(i - 1).getMainQusId())){
                        errorMostBeanList.remove(i);
                        i -= 1;
                    }else{
                        errorMostBeanList.get(i).setIsmain(1);
                    }
                }else{
                    errorMostBeanList.get(i).setIsmain(1);
                }
            }
        }
        // First argument "1" replaces the view's list, any other value appends to it. At least one
        // argument is required.
        if("1".equals(String.valueOf(arg[0])) ){
            if(getView() != null)
                getView().showErrorList(errorMostBeanList);
        }else{
            if(getView() != null)
                getView().appendErrorList(errorMostBeanList);
        }

        // The view also gets the raw list and answer JSON strings alongside the parsed answers.
        if(getView() != null)
            getView().showAnswerList(answerListBeanList, checklistId, isFinished, jsonStr, answerJsonStr);
    }

    /**
     * Shows an empty-text loading dialog if a view is attached; used as requestTopics' start
     * callback.
     */
    public void showLoading(){
        if(getView() != null)
            getView().showLoadingDialog("");
    }

    /**
     * Dismisses the loading dialog if a view is attached; used as requestTopics' stop callback.
     */
    public void hideLoading(){
        if(getView() != null)
            getView().cancelLoadingDialog();
    }

    /**
     * 按题目id请求题目，并保存到对应清单下
     *
     * @param questionsIds 题目id
     * @param checkListId 清单id
     */
    public void requestTopics(final String questionsIds, final String checkListId){
        model.loadByTopicIds(new Controller<Response>() {
            @Override
            public void start() {
                showLoading();

            }

            @Override
            public void startFor(Response response) {
                // A successful response is persisted before showErrorCount(1) is sent. A failed
                // one sends 0, and a null response sends nothing.
                if (response != null&&response.isSucceed()){
                    saveTopics(response ,checkListId);
                    if(getView() != null)
                        getView().showErrorCount(1);
                }else if (response != null) {
                    if(getView() != null)
                        getView().showErrorCount(0);
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                // The response is passed on to ResponseHandler with the stored context whatever
                // its outcome.
                ResponseHandler.handleResponse(context,response);
            }
        },questionsIds);
    }

    /**
     * arg is forwarded to loadWeekProblems and then to loadErrorList, where arg[0] selects replace
     * or append.
     */
    public void requestErrorList(final String... arg){
        model.loadWeekProblems(new Controller<Response>() {
            @Override
            public void start() {
                if(getView() != null)
                    getView().showLoadingDialog("");
            }
            @Override
            public void startFor(Response response) {
                // Returning here when no view is attached means the response is neither shown nor
                // saved locally.
                if(getView() == null)
                    return;
                if(response == null){
                    if(getView() != null)
                        getView().showEmpty();
                    return;
                }
                if(response.isSucceed()){
                    Object checklistId_o = response.getData().get("checklistId");
                    String checklistId  = "" + checklistId_o;
                    // A checklistId of "0" means there is no list for the week; the text "null"
                    // from a missing key does not match it and goes on to loadErrorList.
                    if("0".equals(checklistId)){
                        if(getView() != null)
                            getView().showEmpty();
                    }else {
                        loadErrorList(response, arg);
                    }
                }else{
                    // On failure the server's message is shown and the view falls back to its
                    // empty state.
                    if(getView() != null) {
                        getView().showToastMessage(response.getResMsg());
                        getView().showEmpty();
                    }
                }
            }

            @Override
            public void stop() {
                if(getView() != null)
                    getView().cancelLoadingDialog();
            }

            @Override
            public void stopFor(Response response) {
                // The response is passed on to ResponseHandler, as in requestTopics.
                ResponseHandler.handleResponse(context,response);
            }
        }, arg);
    }

}
