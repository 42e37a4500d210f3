/*
 * Fetches a paged list of ScheduleBean items and a video access token, reporting every result
 * through a TreasurePresenter. loadList goes through a five-minute freshness check and a response
 * cache before using the network, while loadListPage always sends a request. Both build the same
 * query map from a positional String array in which index 8 is the current page. Page "1" replaces
 * the presenter's list, and any other page appends to it. requestAccessToken posts the video id
 * and routes the result by result code and videoSystemCode.
 */
package com.fennorix.nep.student.business.learningtreasure.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.business.learningtreasure.presenter.TreasurePresenter;
import com.fennorix.nep.student.business.schedule.bean.ScheduleBean;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;
import com.fennorix.nep.student.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class LearningTreasureListLoader {
    private TreasurePresenter callback;
    private Gson gson;


    private Context context;
    /**
     * Holds the token from the most recent successful requestAccessToken; each success overwrites
     * it.
     */
    private String accessToken;

    public LearningTreasureListLoader(TreasurePresenter callback, Context context) {
        this.callback = callback;
        gson = new Gson();
        this.context = context;
    }

    /**
     * 获取视频的accessToken
     */
    public void requestAccessToken(String videoId) {
        // Sends the shared common parameters, with the video id added, as the POST body.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("videoId",videoId);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),
                params, new CallbackResponseHandler(callback) {
                    @Override
                    public void handleResponse(Response response) {
                        if (response.isSucceed()) {
                            // Prefixing with "" turns whatever the data map holds into a String,
                            // so a non-string value is still accepted.
                            accessToken = "" + response.getData().get("access_token");
                            String videoSystemCode = "" + response.getData().get("videoSystemCode");
                            if ("0".equals(videoSystemCode)){
                            }else if ("1".equals(videoSystemCode)){
                            }else if ("2".equals(videoSystemCode)){
                            }else if ("3".equals(videoSystemCode)){
                               // Only code "3" hands the token to showPlayError; all other codes,
                               // including ones not listed, fall through to showError below.
                               callback.showPlayError(accessToken);
                            }else if ("4".equals(videoSystemCode)){
                            }else if ("5".equals(videoSystemCode)){
                            }
                            if(!"3".equals(videoSystemCode)) {
                                callback.showError(response.getResMsg());
                            }
                        } else if("302".equals(response.getResCode())){
                            // Result code 302 reports 0 to handleAccessResult before showing the
                            // server message.
                            callback.handleAccessResult(0);
                            callback.showError(response.getResMsg());
                        }else {
                                callback.showError(response.getResMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        // A transport failure reports 1, so the presenter can tell it apart from
                        // the 302 case.
                        callback.handleAccessResult(1);
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    public void loadList(String... params) {
        Map<String,String> paramss = buildParams(params);
        // This key is the request URL passed through removeUserParams, followed by the string form
        // of the common params; loadWithCache reads the last-scan time stored under it.
        String cacheKey = CommonUtils.removeUserParams(ApiRequestHelper.buildRequestUrl("", paramss))
                + ApiRequestHelper.buildCommonParams();
        loadWithCache(cacheKey, paramss, params);
    }

    /**
     * Skips both the timestamp check and the cache, so this path always sends a network request.
     */
    public void loadListPage(String... params) {
        Map<String, String> paramss = buildParams(params);
        requestList(paramss, params);
    }

    private void requestList(Map<String, String> paramss, final String... params) {
        final RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        // The handler also receives the same URL and request params; its saveResponse override
        // calls the base version first.
        HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", paramss),
                requestParams, new CachedParamsResponseHandler(callback, context,
                        ApiRequestHelper.buildRequestUrl("", paramss), requestParams) {
                    // Starts as an empty list, so if parsing throws, the presenter still gets
                    // called, with no items.
                    private List<ScheduleBean> items = new ArrayList<ScheduleBean>();

                    @Override
                    public void saveResponse(Response response) {
                        super.saveResponse(response);
                      if (response.isSucceed()){
                        List<Map<String, String>> listData = response
                                .getListData("list");
                        String json = gson.toJson(listData);
                        try {
                            if(!TextUtils.isEmpty(""+response.getData().get("totalPages"))){
                                // setTotalPages receives the raw value from the data map whenever
                                // its string form is non-empty.
                                callback.setTotalPages(response.getData().get("totalPages"));
                            }
                            items = gson.fromJson(json,
                                    new TypeToken<List<ScheduleBean>>() {
                                    }.getType());
                        } catch (Exception e) {
                            Log.e("error", e.toString());
                        }
                        // Index 8 is currPage: "1" replaces the shown list, while for example "3"
                        // appends the new items after the ones already shown.
                        if(params[8].equals("1")){
                            callback.showTreasureList(items);
                        }else {
                            callback.appendTreasureList(items);
                        }
                    } else {
                      // A response that arrives but is not a success shows the server message; a
                      // transport failure below shows the no-data state instead.
                      callback.showError(response.getResMsg());
                   }
                }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        callback.showNoData();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void loadWithCache(final String lastScanKey, Map<String, String> paramss, final String... params) {
        // An empty stored value leaves the time at 0, which puts "now" far outside the five-minute
        // window.
        String lastScanTime = PrefsHelper.getString(context, lastScanKey, "");
        long mLastScanTime = 0;
        if (!TextUtils.isEmpty(lastScanTime)) {
            // A stored value that is not a decimal long throws NumberFormatException here, before
            // the try block starts.
            mLastScanTime = Long.parseLong(lastScanTime);
        }
        boolean isAutoRefresh = false;
        // 5 分钟内优先使用缓存
        if ((System.currentTimeMillis() - mLastScanTime) < 300000L) {
            isAutoRefresh = true;
        }
        try {
            final RequestParams requestParams = ApiRequestHelper.buildCommonParams();
            String cache = CacheManager.getInstance(context).getAsString(ApiRequestHelper.buildRequestUrl("", paramss) + requestParams);
            // Outside the window, a cached copy is shown first and then a request always follows,
            // so the presenter can receive the list twice.
            if (!isAutoRefresh) {
                if (!TextUtils.isEmpty(cache)) {
                    Response response = Response.createResponse(cache);
                    List<ScheduleBean> items = new ArrayList<ScheduleBean>();
                    showListFromResponse(response, items, params);
                }
                requestList(paramss, params);
            } else {
                // Inside the window, the network is used only when there is no cached copy.
                if (!TextUtils.isEmpty(cache)) {
                    Response response = Response.createResponse(cache);
                    List<ScheduleBean> items = new ArrayList<ScheduleBean>();
                    showListFromResponse(response, items, params);
                } else {
                    requestList(paramss, params);
                }
            }
        } catch (Exception e) {
            // An exception while reading or parsing the cache is logged, and the method returns
            // without sending a request.
            e.printStackTrace();
        }


    }

    /**
     * Repeats the success path of saveResponse without checking isSucceed; the items argument only
     * serves as the result if parsing throws.
     */
    private void showListFromResponse(Response response, List<ScheduleBean> items, String... params) {
        List<Map<String, String>> listData = response
                .getListData("list");
        String json = gson.toJson(listData);
        try {
            if(!TextUtils.isEmpty(""+response.getData().get("totalPages"))){
                callback.setTotalPages(response.getData().get("totalPages"));
            }
            items = gson.fromJson(json,
                    new TypeToken<List<ScheduleBean>>() {
                    }.getType());
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        if(params[8].equals("1")){
            callback.showTreasureList(items);
        }else {
            callback.appendTreasureList(items);
        }
    }

    /**
     * Callers must pass at least 12 entries, or reading index 11 throws; index 0 is never read,
     * because userId comes from UserSession.
     */
    private Map<String, String> buildParams(String... params) {
        String UserId= UserSession.getUserId();
        Map<String, String> paramss = new HashMap<String, String>();
        paramss.put("userId",UserId);
        paramss.put("courseType", params[1]);
        paramss.put("gradeId", params[2]);
        paramss.put("subjectId", params[3]);
        paramss.put("stuScore", params[4]);
        paramss.put("teachTime", params[5]);
        paramss.put("courseTitle", params[6]);
        paramss.put("sortType", params[7]);
        paramss.put("currPage", params[8]);
        paramss.put("theme", params[9]);
        paramss.put("searchtype", params[10]);
        paramss.put("dataId", params[11]);

        return paramss;
    }
}
