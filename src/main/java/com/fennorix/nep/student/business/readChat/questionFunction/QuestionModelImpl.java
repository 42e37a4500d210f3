/*
 * Fetches one page of questions for an order over HTTP and turns the "rows" list into
 * AccompanyQuestionBean objects. It hands the result to the QuestionListView it was built with:
 * replaced or appended according to the load type, followed by a stop-paging signal when the page
 * is short. Failures go to showError with the response code appended.
 */
package com.fennorix.nep.student.business.readChat.questionFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.AccompanyQuestionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionModelImpl extends HttpRequester implements QuestionModel {
    private Context requestContext;
    private QuestionListView view;

    public QuestionModelImpl(Context context, HttpCallback callback) {
        super(context, callback);
        this.requestContext = context;
        // The callback must also implement QuestionListView, otherwise this cast throws.
        // QuestionPresenter passes itself, which does.
        view = (QuestionListView) callback;
    }

    /**
     * loadType 100 delivers through showList and 101 through appendList. Any other value parses
     * the rows but delivers nothing. page must be a decimal integer string, because it is parsed
     * again when the response arrives.
     */
    @Override
    public void loadQuestions(String orderId, final String page, final int loadType) {
        // Page and page size of 10 go both into the request parameters and into the map used to
        // build the URL. msgType is only in the URL map.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("orderID", orderId);
        params.put("page", page);
        params.put("pageSize", "10");

        Map<String, String> requestMap = new HashMap<String, String>();
        requestMap.put("msgType", "2");
        requestMap.put("page", page);
        requestMap.put("pageSize", "10");
        requestMap.put("orderID", orderId);

        String requestUrl = ApiRequestHelper.buildRequestUrl("", requestMap);
        get(requestUrl,params, new CallbackResponseHandler(view) {
            // Runs once per response, with view as the callback, so every result goes back to the
            // presenter.
            @Override
            public void handleResponse(Response response) {

                // On failure no list method is called, so the current list stays as it is.
                if (!response.isSucceed()) {
                    view.showError(requestContext.getResources().getString(R.string.load_doubt_fail) + response.getResCode());
                }
                else {

                    List<AccompanyQuestionBean> dataList = new ArrayList<>();
                    List<Map<String, String>> questions = response.getListData("rows");
                    // Each row map becomes one bean. Keys missing from a row leave the matching
                    // field null.
                    for (Map<String,String> question : questions){
                        AccompanyQuestionBean accompanyQuestion = new AccompanyQuestionBean();
                        accompanyQuestion.setContent(question.get("content"));
                        accompanyQuestion.setContentID(question.get("contentID"));
                        accompanyQuestion.setCreateTime(question.get("createTime"));
                        accompanyQuestion.setAnsNum(question.get(""));
                        accompanyQuestion.setTitle(question.get("title"));
                        accompanyQuestion.setId(question.get(""));
                        accompanyQuestion.setCompanionLevelId(question.get("companionLevelId"));
                        accompanyQuestion.setSubject(question.get("subject"));
                        // The comma-separated id string becomes an array, e.g. "a,b" gives
                        // ["a","b"]. When the value is null or blank, the bean's image ids are not
                        // set.
                        String imgIds = question.get("imgID");
                        if (imgIds != null && !TextUtil.isAnyBlank(imgIds)){
                            accompanyQuestion.setImgID(imgIds.split(","));
                        }
                        dataList.add(accompanyQuestion);
                    }
                    if (loadType == 100){
                        view.showList(dataList);
                    }else if (loadType == 101){
                        view.appendList(dataList);
                    }
                    // Stops paging when the page is short, except for a non-empty first page. Page
                    // "1" with 4 rows does not stop. Page "1" with 0 rows stops. Page "2" with 7
                    // rows stops. Page "2" with 10 rows does not stop.
                    if (Integer.parseInt(page) != 1 || dataList.size() == 0) {
                        if (dataList.size() < 10) {
                            view.stopRefreshing();
                        }
                    }
                }
            }
        });

    }

}
