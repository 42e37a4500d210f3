/*
 * Fetches one page of ten questions for a user over an asynchronous POST and turns each row of the
 * response's "list" into a MyZoneQuestionBean. The result either replaces or extends what the view
 * shows. Separately, update changes answer counts in a list the caller holds and asks the view to
 * redraw it. Every result goes through the AccompanyCallback given at construction, and it only
 * arrives inside handleResponse.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.MyZoneQuestionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a page of a user's questions (mode 0 replaces the list, other modes append) and adds new
 * answers to a question's count.
 */
public class MyZoneQuestionPresenter extends BasePresenter {

    /**
     * The view that receives the stop-refresh signal, toasts and question lists. It is kept typed
     * so its list-specific calls can be made.
     */
    private AccompanyCallback<MyZoneQuestionBean> questionView;

    public MyZoneQuestionPresenter(Context context, AccompanyCallback<MyZoneQuestionBean> view) {
        super(context, view);
        this.questionView = view;
    }

    /**
     * The page is sent as text, exactly as the caller formats it. QuestionRefreshListener starts
     * this list at page "0".
     */
    public void loadQuestions(String userId, String page, final int loadMode) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", userId);
        params.put("currentPage", page);
        params.put("pageSize", "10");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(questionView) {
            @Override
            public void handleResponse(Response response) {
                // Runs before the success check, so a failed load still ends the pull gesture.
                questionView.stopRefresh();
                if (!response.isSucceed()) {
                    questionView.showToastMessage(response.getResMsg());
                    return;
                }
                List<MyZoneQuestionBean> list = new ArrayList<MyZoneQuestionBean>();
                // A row missing a key leaves that bean field null instead of failing.
                for (Map<String, String> row : response.getListData("list")) {
                    MyZoneQuestionBean question = new MyZoneQuestionBean();
                    question.setAqID(row.get("aqID"));
                    question.setAqName(row.get("aqName"));
                    question.setAqDetail(row.get("aqDetail"));
                    question.setCreateTime(row.get("createTime"));
                    question.setCreatorID(row.get("creatorID"));
                    question.setQuestionNum(row.get("questionNum"));
                    question.setSubjectID(row.get("subjectID"));
                    list.add(question);
                }
                // QuestionRefreshListener passes 0 on pull-down and 1 on pull-up. Only 0 swaps in
                // the new page; any other value adds it after the rows already shown.
                if (loadMode == 0) {
                    questionView.showQuestions(list);
                } else {
                    questionView.appendQuestions(list);
                }
            }
        });
    }

    /** Adds addedAnswers (a count, as text) to the answer count of the question with questionId. */
    public void update(String questionId, String addedAnswers, List<MyZoneQuestionBean> questions) {
        // With no list or no id, nothing changes and the view is not redrawn.
        if (questions == null || questionId == null) {
            return;
        }
        // Every question with a matching id is updated, not only the first one.
        for (MyZoneQuestionBean question : questions) {
            if (questionId.equals(question.getAqID())) {
                // A null stored count counts as 0. For example, stored "3" plus added "2" gives
                // "5", and null plus "2" gives "2". Non-numeric text in either value, or a null
                // added count, throws NumberFormatException.
                int count = question.getQuestionNum() == null ? 0 : Integer.parseInt(question.getQuestionNum());
                question.setQuestionNum(String.valueOf(count + Integer.parseInt(addedAnswers)));
            }
        }
        // The same list, changed in place, is handed back for redrawing.
        questionView.refreshQuestions(questions);
    }
}
