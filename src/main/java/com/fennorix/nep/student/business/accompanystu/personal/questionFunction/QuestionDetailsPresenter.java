/*
 * Posts a question id and a page number to the server and turns the reply's rows into answer beans
 * for QuestionDetailsView. The answer list is parsed on every call, and the type argument then
 * picks the path. Type 0 also reads the question's own fields from the top level of the reply and
 * calls showQuestionDetails. Any other value calls showMoreReplies with the answers alone. A
 * failed reply shows the server's message as a toast and calls neither.
 */
package com.fennorix.nep.student.business.accompanystu.personal.questionFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.bean.QuestionDetailsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads a question and a page of its answers; type 0 shows the question with the first page,
 * other types add a further page.
 */
public class QuestionDetailsPresenter extends BasePresenter {

    /**
     * Kept with its generic type so the callbacks can hand over typed answer lists; the same view
     * also goes to the base class.
     */
    private QuestionDetailsView<QuestionDetailsBean> detailsView;

    public QuestionDetailsPresenter(Context context, QuestionDetailsView<QuestionDetailsBean> view) {
        super(context, view);
        this.detailsView = view;
    }

    public void loadQuestionDetails(String questionId, int page, final int type) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("questionId", questionId);
        params.put("currentPage", page);
        // The page size is fixed at ten, so a caller's page index moves forward by one for each
        // further load.
        params.put("pageSize", "10");
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new ActivityResponseHandler(detailsView) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    detailsView.showToastMessage(response.getResMsg());
                    return;
                }
                // The answers are built before the type is checked, so both paths receive the same
                // list.
                List<QuestionDetailsBean> answers = new ArrayList<QuestionDetailsBean>();
                for (Map<String, String> row : response.getListData("list")) {
                    QuestionDetailsBean answer = new QuestionDetailsBean();
                    answer.setUserId(row.get("userId"));
                    answer.setUserName(row.get("userName"));
                    answer.setTime(row.get("time"));
                    answer.setContent(row.get("content"));
                    answer.setImageKeys(row.get("imageKeys"));
                    answers.add(answer);
                }
                // Load-more replies carry only answers, so the question fields are not read; for
                // example, type 1 with three rows hands three beans to showMoreReplies.
                if (type != 0) {
                    detailsView.showMoreReplies(answers);
                    return;
                }
                QuestionDetailsInfo info = new QuestionDetailsInfo();
                info.setUserId(response.getString("userId"));
                info.setUserName(response.getString("userName"));
                info.setTime(response.getString("time"));
                info.setContent(response.getString("content"));
                info.setImageKeys(response.getString("imageKeys"));
                info.setGradeCode(response.getString("gradeCode"));
                info.setSubjectCode(response.getString("subjectCode"));
                detailsView.showQuestionDetails(info, answers, type);
            }
        });
    }
}
