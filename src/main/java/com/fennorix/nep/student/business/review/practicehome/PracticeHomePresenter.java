/*
 * Loads the data a practice home screen needs and keeps practice questions in local storage. Each
 * public method sends one request through PracticeHomeRequest or VideoTokenApi with a Controller:
 * start and stop show and hide the view's loading dialog, startFor handles a successful body only
 * while a view is attached, and stopFor passes the response to ResponseHandler. A practice preview
 * is written into PracticeTopicBean rows by savePracticeTopics. That method merges child questions
 * into their main question and renumbers positions. For one answer format it also fills
 * PreviewExerciseBean rows through savePreviewExercises.
 */
package com.fennorix.nep.student.business.review.practicehome;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.bean.PracticeTopicBean;
import com.fennorix.nep.student.bean.PreviewExerciseBean;
import com.fennorix.nep.student.bean.PreviewPracticeBean;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class PracticeHomePresenter extends BasePresenter<PracticeHomeView> {

    /**
     * Used by loadSubSection and loadPracticePreview; when it is null, loadSubSection returns
     * without a request and loadPracticePreview goes straight to startPractice.
     */
    private PracticeHomeRequest practiceApi;
    private VideoTokenApi learnKnowHowModel;
    /**
     * Held for the presenter's lifetime and given to ToastUtil and ResponseHandler.
     */
    private Context context;

    public PracticeHomePresenter(Context mContext) {
        this.context = mContext;
        practiceApi = new PracticeHomeRequest();
        learnKnowHowModel = new VideoTokenApi();
    }


    /**
     * Fetches one sub-section by id and hands it to the view as a typed entity; a failed response
     * reaches the view only through ResponseHandler.
     */
    public void loadSubSection(String sectionId) {
        if (null == practiceApi) {
            return;
        }

        practiceApi.requestSubSection(sectionId, new Controller<Response>() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (response.isSucceed() && isViewAttached()) {
                    // The response data arrives as a generic structure, so it is serialised back
                    // to JSON and parsed again to turn it into a SubSectionEntity.
                    String json = new Gson().toJson(response.getData());
                    ChapterBean.DataEntity.SectionsEntity.SubSectionEntity itemData
                            = new Gson().fromJson(json, ChapterBean.DataEntity.SectionsEntity.SubSectionEntity.class);
                    getView().onSubSectionLoaded(itemData);
                }
            }

            @Override
            public void stop() {
                if (isViewAttached()) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                // Runs for every response, whether or not a view is attached.
                ResponseHandler.handleResponse(context, response);
            }
        });
    }


    /**
     * Starts practice for a video, using the video id as the checklist id of the stored topics.
     * The request is made only when no topics are stored for it; with stored topics, or with no
     * practiceApi, the view starts practice at once.
     */
    public void loadPracticePreview(final String videoId, final String type) {
        PracticeHomeRequest.VideoParams params = new PracticeHomeRequest.VideoParams(videoId, type);
        // Only request from the server when no topics are stored locally for this video
        if (practiceApi != null && (PracticeTopicBean.getTopicsByCheckListId(videoId) == null
                || PracticeTopicBean.getTopicsByCheckListId(videoId).size() == 0)) {
            practiceApi.requestPracticePreview(params, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (response.isSucceed() && isViewAttached()) {
                        String jsonPreview = response.getJson();
                        Log.e("done", "processData: " + jsonPreview);
                        // Unlike loadSubSection, this parses the whole raw JSON, so
                        // PreviewPracticeBean sees the envelope around the data.
                        PreviewPracticeBean previewPracticeBean = new Gson().fromJson(jsonPreview, PreviewPracticeBean.class);
                        if (previewPracticeBean != null) {
                            // Topics are saved before the list check. An empty list stores
                            // nothing, so the next call for the same video requests again.
                            savePracticeTopics(previewPracticeBean, videoId, type);
                        }

                        // Practice opens only when the response's "list" holds at least one entry;
                        // otherwise a toast is shown and nothing opens.
                        List<Map<String, String>> listData = response.getListData("list");
                        if (listData != null && listData.size() > 0) {

                            getView().startPractice();
                        } else {
                            ToastUtil.showToast(context, "当前练习无作业");
                        }

                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }


                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        } else {
            getView().startPractice();
        }
    }


    /**
     * Turns each list entry into a PracticeTopicBean row for the current user, then post-processes
     * the stored rows in three passes: merging children into main questions, renumbering and
     * marking the answer format. Every row starts with isFinished "0", isOldVision "1" and a
     * 1-based position.
     */
    private void savePracticeTopics(PreviewPracticeBean previewPracticeBean, String videoId, String type) {
        List<PreviewPracticeBean.DataBean.AnswerBean> answerList = previewPracticeBean.getData().getAnswerList();
        for (int i = 0; i < previewPracticeBean.getData().getList().size(); i++) {
            PreviewPracticeBean.DataBean.ListBean listBean = previewPracticeBean.getData().getList().get(i);
            PracticeTopicBean exerciseBean = new PracticeTopicBean();
            exerciseBean.setIsFinished("0");
            exerciseBean.setAnswer(listBean.getAnswer());
            exerciseBean.setAnswerOptCnt(listBean.getAnswerOptCnt());
            exerciseBean.setContent(listBean.getContent());
            exerciseBean.setHomeworkType(type);
            exerciseBean.setIsCheckFinished("0");
            exerciseBean.setIsCheckFinished("0");
            exerciseBean.setGrade(listBean.getGradeId());
            exerciseBean.setQuestionPostion(i + 1);
            exerciseBean.setQuestionId(listBean.getTopicId());
            exerciseBean.setAnswerOptRitCnt(listBean.getAnswerOptRitCnt());
            exerciseBean.setMainQusId(listBean.getMainQusId());
            exerciseBean.setGradeId(listBean.getGradeId());
            exerciseBean.setGrade(CommonUtils.getGradeNameByCode(listBean.getGradeId()));
            exerciseBean.setStartTimePoint(listBean.getStartTimePoint());
            exerciseBean.setStopTimePoint(listBean.getStopTimePoint());
            exerciseBean.setQuestionId(listBean.getTopicId());
            exerciseBean.setShowType(listBean.getShowType());
            exerciseBean.setVideoId(videoId);
            exerciseBean.setAnalytical(listBean.getAnalytical());
            exerciseBean.setChecklistId(videoId);
            exerciseBean.setMediaType(listBean.getMediaType());
            exerciseBean.setUserId(UserSession.getUserId());
            exerciseBean.setIsOldVision("1");
            // Marks the topic answered when answerList has an entry with the same topic id; if
            // several match, the values of the last one remain.
            for (int j = 0; j < answerList.size(); j++) {
                if (answerList.get(j).getTopicId().equals(listBean.getTopicId())) {
                    exerciseBean.setIsRight(answerList.get(j).getIsRight());
                    exerciseBean.setUserAnswer(answerList.get(j).getUserAnswer());
                    exerciseBean.setIsFinished("1");
                }
            }

            exerciseBean.setJsonAnswer(listBean.getJsonAnswer());
            exerciseBean.save();
        }

        // Reads back the stored rows for this video so the later passes work on what is in
        // storage, not on the parsed list.
        List<PracticeTopicBean> topicsByCheckListId = PracticeTopicBean.getTopicsByCheckListId(videoId);
        boolean isOldVision = false;
        for (int i = 0; i < topicsByCheckListId.size(); i++) {
            PracticeTopicBean practiceTopicBean = topicsByCheckListId.get(i);
            if (practiceTopicBean.getUserAnswer() != null) {
                // The first topic with a non-null user answer decides the flag: "A" gives true,
                // while an answer containing "[" gives false. If no topic has an answer, the flag
                // stays false.
                isOldVision = practiceTopicBean.getUserAnswer().contains("[") ? false : true;
                break;
            }
        }
        for (int i = 0; i < topicsByCheckListId.size(); i++) {
            PracticeTopicBean practiceTopicBean = topicsByCheckListId.get(i);
            // A topic whose mainQusId is set and not "0" is a child of the topic with that id in
            // the same checklist. The main question's content is copied into mainContent of every
            // row sharing that mainQusId, and the main question's own row is then deleted. The
            // loop walks the snapshot read before any deletion.
            if (practiceTopicBean.getMainQusId() != null && !"0".equals(practiceTopicBean.getMainQusId())) {
                PracticeTopicBean unMainContebt = PracticeTopicBean.getTopicByCheckListIdAndTopicId(practiceTopicBean.getChecklistId(), practiceTopicBean.getMainQusId());
                if (unMainContebt != null) {
                    ContentValues values = new ContentValues();
                    values.put("mainContent", unMainContebt.getContent());
                    DataSupport.updateAll(PracticeTopicBean.class, values, "mainQusId = ? and checklistId = ? and userId = ?", practiceTopicBean.getMainQusId(), practiceTopicBean.getChecklistId(), UserSession.getUserId());
                    PracticeTopicBean.deleteAll(PracticeTopicBean.class, "questionId = ? and checklistId = ? and userId = ?", unMainContebt.getQuestionId(), unMainContebt.getChecklistId(), UserSession.getUserId());
                }
            }
        }


        // Re-read after the deletions and rewrite positions as 1..n to close the gaps. For
        // example, main question M at 1, its children at 2 and 3 and a plain topic at 4 end as 1,
        // 2 and 3 once M is removed.
        topicsByCheckListId = PracticeTopicBean.getTopicsByCheckListId(videoId);
        for (int i = 0; i < topicsByCheckListId.size(); i++) {
            PracticeTopicBean practiceTopicBean = topicsByCheckListId.get(i);
            ContentValues values = new ContentValues();
            values.put("questionPostion", i + 1);
            DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?", practiceTopicBean.getQuestionId(), practiceTopicBean.getChecklistId(), UserSession.getUserId());
        }

        // When the flag is set, every remaining row gets isOldVision "0" and the same preview is
        // also stored as PreviewExerciseBean rows.
        if (isOldVision) {
            for (int i = 0; i < topicsByCheckListId.size(); i++) {
                PracticeTopicBean practiceTopicBean = topicsByCheckListId.get(i);
                ContentValues values = new ContentValues();
                values.put("isOldVision", "0");
                DataSupport.updateAll(PracticeTopicBean.class, values, "questionId = ? and checklistId = ? and userId = ?", practiceTopicBean.getQuestionId(), practiceTopicBean.getChecklistId(), UserSession.getUserId());
            }

            savePreviewExercises(previewPracticeBean, videoId, type);
        }


    }

    /**
     * Mirrors the preview list into PreviewExerciseBean rows for this video and type, inserting
     * them when none are stored and otherwise updating rows in place.
     */
    private void savePreviewExercises(PreviewPracticeBean previewPracticeBean, String videoId, String type) {
        List<PreviewExerciseBean> questionByVideoId = PreviewExerciseBean.getQuestionByVideoId(videoId, type);
        // The mode is chosen once for the whole list. If any row exists, every entry goes through
        // updateAll, and an entry with no matching row changes nothing and is not inserted.
        boolean update = questionByVideoId != null && questionByVideoId.size() > 0;
        List<PreviewPracticeBean.DataBean.AnswerBean> answerList = previewPracticeBean.getData().getAnswerList();
        for (int i = 0; i < previewPracticeBean.getData().getList().size(); i++) {
            PreviewPracticeBean.DataBean.ListBean listBean = previewPracticeBean.getData().getList().get(i);
            PreviewExerciseBean exerciseBean = new PreviewExerciseBean();
            exerciseBean.setAnswer(listBean.getAnswer());
            exerciseBean.setAnswerOptionNum(listBean.getAnswerOptCnt());
            exerciseBean.setContent(listBean.getContent());
            exerciseBean.setHomeworkType(type);
            exerciseBean.setIsCheckFinished("0");
            for (int j = 0; j < answerList.size(); j++) {
                if (answerList.get(j).getTopicId().equals(listBean.getTopicId())) {
                    exerciseBean.setIsRight(answerList.get(j).getIsRight());
                    exerciseBean.setUserAnswer(answerList.get(j).getUserAnswer());
                    exerciseBean.setIsFinished("1");
                }
            }
            exerciseBean.setQuestionPostion(i + 1);
            exerciseBean.setStartTimePoint(listBean.getStartTimePoint());
            exerciseBean.setStopTimePoint(listBean.getStopTimePoint());
            exerciseBean.setTopicId(listBean.getTopicId());
            exerciseBean.setTopicType(listBean.getShowType());
            exerciseBean.setVideoId(videoId);
            exerciseBean.setUserId(UserSession.getUserId());
            if (!update) {
                exerciseBean.save();
            } else {

                ContentValues values = new ContentValues();
                values.put("answer", exerciseBean.getAnswer());
                values.put("answerOptionNum", exerciseBean.getAnswerOptionNum());
                values.put("content", exerciseBean.getContent());
                values.put("homeworkType", exerciseBean.getHomeworkType());
                values.put("questionPostion", exerciseBean.getQuestionPostion());
                values.put("videoId", exerciseBean.getVideoId());
                values.put("isRight", exerciseBean.getIsRight());
                values.put("topicType", exerciseBean.getTopicType());
                values.put("topicId", exerciseBean.getTopicId());
                values.put("startTimePoint", exerciseBean.getStartTimePoint());
                values.put("stopTimePoint", exerciseBean.getStopTimePoint());
                values.put("userId", exerciseBean.getUserId());
                values.put("isCheckFinished", exerciseBean.getIsCheckFinished());
                // In update mode isFinished is recomputed: it is "1" only when the new user answer
                // is non-empty, so a row finished before goes back to "0" when its answer is
                // empty.
                values.put("isFinished", "0");
                if (!TextUtils.isEmpty(exerciseBean.getUserAnswer())) {
                    values.put("userAnswer", exerciseBean.getUserAnswer());
                    values.put("isFinished", "1");
                }
                values.put("isRight", exerciseBean.getIsRight());
                // Rows are matched on homework type, video id, current user and topic id.
                DataSupport.updateAll(PreviewExerciseBean.class, values, "homeworkType = ? and videoId = ? and userId = ? and topicId = ?", exerciseBean.getHomeworkType(), videoId, UserSession.getUserId(), exerciseBean.getTopicId());
            }
        }
    }

    /**
     * Requests a playback token for a video and passes the token and video system code to the
     * view; an unsuccessful response shows the server's message.
     */
    public void loadVideoAuth(final String videoId) {
        VideoTokenApi.VideoTokenRequest params = new VideoTokenApi.VideoTokenRequest(videoId);
        if (null == learnKnowHowModel) {
            return;
        }

        learnKnowHowModel.requestVideoToken(params, new Controller<Response>() {
            @Override
            public void start() {
                if (isViewAttached()) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (response.isSucceed() && isViewAttached()) {
                    // String.valueOf turns a missing key into the text "null", so the view gets a
                    // non-null string even then.
                    String accessToken = String.valueOf(response.getData().get("access_token"));
                    String videoSystemCode = String.valueOf(response.getData().get("videoSystemCode"));
                    getView().onVideoItemClick(accessToken, videoSystemCode);
                } else if (isViewAttached()) {
                    getView().showToastMessage(response.getResMsg());
                }

            }

            @Override
            public void stop() {
                if (isViewAttached()) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        });
    }

}
