/*
 * Loads one video's question data and requests a video access token, reporting both through a
 * QuestionPresenter. loadQuestion starts a POST whose handler checks a local cache first in
 * onStart. If a cached response exists, it is parsed and shown and the base onStart is skipped.
 * Otherwise the server response is parsed into a QuestionBean, which is kept in the question
 * field. requestAccessToken follows the same result routing as the list loader's version, but it
 * goes through HttpManager and calls showQuestionDetail on code "3".
 */
package com.fennorix.nep.student.business.learningtreasure.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.core.HttpManager;
import com.fennorix.nep.student.bean.QuestionBean;
import com.fennorix.nep.student.business.learningtreasure.presenter.QuestionPresenter;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class LearningTreasureLoader {
    private QuestionPresenter callback;
    private Gson gson;
    /**
     * Holds the most recently parsed question; both the network path and the cache path overwrite
     * it.
     */
    private QuestionBean question;
    private Context context;


    private String accessToken;

    public LearningTreasureLoader(QuestionPresenter callback,Context context) {
        this.callback = callback;
        gson = new Gson();
        this.context =context;
    }

    /**
     * 获取视频的accessToken
     */
    public void requestAccessToken(String videoId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("videoId",videoId);
        HttpManager.getInstance().post(ApiRequestHelper.getRequestUrl(""),
                params, new CallbackResponseHandler(callback) {
                    @Override
                    public void handleResponse(Response response) {
                        if (response.isSucceed()) {
                            // The cast throws ClassCastException if the token is not a String,
                            // whereas the list loader converts the value with "".
                            accessToken = (String)response.getData().get("access_token");
                            String videoSystemCode = "" + response.getData().get("videoSystemCode");
                            if ("0".equals(videoSystemCode)){
                            }else if ("1".equals(videoSystemCode)){
                            }else if ("2".equals(videoSystemCode)){
                            }else if ("3".equals(videoSystemCode)){
                                // Code "3" passes the token to showQuestionDetail; every other
                                // code shows the server message below.
                                callback.showQuestionDetail(accessToken);
                            }else if ("4".equals(videoSystemCode)){
                            }else if ("5".equals(videoSystemCode)){
                            }
                            if(!"3".equals(videoSystemCode)){
                                callback.showError(response.getResMsg());
                            }
                        } else {
                            if ("302".equals(response.getResCode())) {
                                // Result code 302 shows the empty state and then the server
                                // message.
                                callback.showEmptyState();
                                callback.showError(response.getResMsg());
                            } else {
                                callback.showError(response.getResMsg());

                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        // A transport failure shows only the empty state, with no message.
                        callback.showEmptyState();
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    public void loadQuestion(String... params) {
        Map<String, String> paramss = new HashMap<String, String>();
        // Only params[0] is read, as the video id, so callers must pass at least one entry.
        paramss.put("videoId", params[0]);
        final RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", paramss),
                requestParams, new CachedParamsResponseHandler(callback, context,
                        ApiRequestHelper.buildRequestUrl("", paramss), requestParams) {

                    @Override
                    public void saveResponse(Response response) {
                        super.saveResponse(response);
                        if (!response.isSucceed()) {
                            callback.showError(response.getResMsg());

                        } else {
                            String data = response.getJson();
                            try {
                                // If parsing throws, the exception is printed and showQuestion is
                                // not called for this response.
                                question = gson.fromJson(data, QuestionBean.class);
                                long currentTime = System.currentTimeMillis();
                                callback.showQuestion(question);
                                // Logs how many milliseconds the showQuestion call took.
                                Log.i("info", "课海界面渲染时间==" + (System.currentTimeMillis() - currentTime));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Called only from onStart; unlike saveResponse, it does not check isSucceed,
                    // and it still calls showQuestion when parsing throws, passing the previous
                    // value of question.
                    public void parseCachedResponse(Response response) {
                        String data = response.getJson();
                        try {
                            question = gson.fromJson(data, QuestionBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.showQuestion(question);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        // The cache lookup key is the request URL followed by the string form of
                        // the request params.
                        String cache = CacheManager.getInstance(context).getAsString(ApiRequestHelper.buildRequestUrl("", paramss) + String.valueOf(requestParams));
                        if (!TextUtils.isEmpty(cache)) {
                            Response response = Response.createResponse(cache);
                            parseCachedResponse(response);
                        } else {
                            // The base onStart runs only when no cached copy exists.
                            super.onStart();
                        }
                    }
                });
    }
}
