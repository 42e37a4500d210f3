/*
 * Fetches one page of a question and its answers over HTTP and turns the response maps into a
 * QuestionDescBean with QuesAnswer entries. Results go to the callback passed in, which must
 * implement QuestionDescCallback. On success, showDetail is called first, then showAnswers for
 * load code 100 or appendAnswers for 101. A failed response only reports an error message that
 * carries the result code.
 */
package com.fennorix.nep.student.business.readChat.questionDescFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.QuestionDescBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionDescModelImpl extends HttpRequester implements QuestionDescLoader {

    private Context context;
    /**
     * Cast from the constructor's HttpCallback; the cast throws unless the caller passes a
     * QuestionDescCallback, as the presenter does.
     */
    private QuestionDescCallback callback;

    public QuestionDescModelImpl(Context context, HttpCallback callback) {
        super(context, callback);
        this.context = context;
        this.callback = (QuestionDescCallback) callback;
    }

    @Override
    public void loadQuestionDesc(String questionId, final String currentPage, final int load) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", questionId);
        params.put("currentPage", currentPage);
        // Page size is fixed at 10 rows.
        params.put("pageSize", "10");

        // The same query values also go into the map used to build the request URL.
        Map<String,String> par = new HashMap<>();
        par.put("", questionId);
        par.put("currentPage", currentPage);
        par.put("pageSize", "10");
        get(ApiRequestHelper.buildRequestUrl("",par), params, new CallbackResponseHandler(callback) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    // The error text is the load_doubt_fail string followed by the response's
                    // result code.
                    callback.showError(context.getResources().getString(R.string.load_doubt_fail) + response.getResCode());
                } else {
                    QuestionDescBean questionDesc = new QuestionDescBean();

                    // Question fields come from the questionDetails map; imgID is a
                    // comma-separated id string that is split into an array.
                    Map<String, Object> stuQuestion = response.getMap("questionDetails");
                    questionDesc.setCreateTime((String) stuQuestion.get("createTime"));
                    questionDesc.setCompanionLevelId((String) stuQuestion.get("companionLevelId"));
                    questionDesc.setContent((String) stuQuestion.get("content"));
                    questionDesc.setSendUserID((String) stuQuestion.get("sendUserID"));
                    questionDesc.setStuName((String) stuQuestion.get(""));
                    questionDesc.setSubject((String) stuQuestion.get("subject"));
                    questionDesc.setTitle((String) stuQuestion.get("title"));
                    questionDesc.setImgID(((String) stuQuestion.get("imgID")).split(","));

                    List<QuestionDescBean.QuesAnswer> quesAnswers = new ArrayList<QuestionDescBean.QuesAnswer>();
                    // Each map in rows becomes one answer, and nickName fills teacherName.
                    for (Map<String,String> aque:response.getListData("rows")){
                        // Created through questionDesc.new because QuesAnswer is an inner class
                        // tied to that bean instance.
                        QuestionDescBean.QuesAnswer quesAnswer = questionDesc.new QuesAnswer();
                        quesAnswer.setSendUserID(aque.get("sendUserID"));
                        quesAnswer.setCreateTime(aque.get("createTime"));
                        quesAnswer.setContent(aque.get("content"));
                        quesAnswer.setReceivedUserID(aque.get("receivedUserID"));
                        quesAnswer.setTeacherName(aque.get("nickName"));
                        quesAnswer.setPpResId(aque.get(""));
                        quesAnswer.setImgID(aque.get("imgID").split(","));
                        quesAnswers.add(quesAnswer);

                    }
                    questionDesc.setQuesAnswers(quesAnswers);

                    callback.showDetail(questionDesc);
                    // Any other load code delivers only the detail.
                    if (load ==100){
                        callback.showAnswers(quesAnswers);
                    }else if(load == 101){
                        callback.appendAnswers(quesAnswers);
                    }
                    if ("1".equals(currentPage)){}

                }
            }
        });
    }
}
