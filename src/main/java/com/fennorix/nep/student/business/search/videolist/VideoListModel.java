/*
 * Wraps the video-list screen's server calls, and each public method builds on
 * ApiRequestHelper.buildCommonParams, adds its own fields, posts them, and handles the reply in an
 * anonymous CallbackResponseHandler bound to the presenter. Successful replies are turned into
 * values (with Gson for the privilege and video-list payloads) and passed to a specific presenter
 * callback, while server errors mostly go to presenter.showError as toasts. Some paths also write
 * to UserSession: the privilege JSON is cached there, and failed image uploads and
 * similar-question searches set the reservation flag to "-1". The presenter is the only receiver
 * of results, and no request state is kept between calls.
 */
package com.fennorix.nep.student.business.search.videolist;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.SearchVideoListBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.ProfileUploader;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class VideoListModel {
    /**
     * Receives every result and error, and is also handed to each CallbackResponseHandler.
     */
    private VideoListPresenter2 presenter;
    /**
     * Shared parser for the two video-list searches; getWeekPrivilege creates its own Gson
     * instances instead.
     */
    private Gson gson;
    /**
     * Used only by uploadImage, which passes it to ProfileUploader.
     */
    private Context context;

    public VideoListModel(VideoListPresenter2 presenter, Context context) {
        this.presenter = presenter;
        this.gson = new Gson();
        this.context = context;
    }

    /**
     * On success the raw JSON is logged, parsed to WeekPrivilegeBean, sent to the presenter and
     * then cached, so the view is updated before UserSession is written.
     */
    public void getWeekPrivilege() {

        RequestParams params = ApiRequestHelper.buildCommonParams();
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {

                    String jsonString = response.getJson();
                    Logger.logInfo("" + jsonString);
                    WeekPrivilegeBean privilegeBean = new Gson().fromJson(jsonString, WeekPrivilegeBean.class);
                    // A null parse result skips both the presenter and the cache, so the view gets
                    // neither data nor an error.
                    if (null != privilegeBean) {
                        presenter.onWeekPrivilege(privilegeBean);
                        // The cached text is the re-serialised bean, not the raw reply, so JSON
                        // fields the bean does not declare are not stored.
                        UserSession.setPrivilege(new Gson().toJson(privilegeBean));
                    }


                } else {
                    presenter.showError(response.getResMsg());
                }
            }

        });


    }

    /**
     * The reply's data map supplies access_token and videoSystemCode, both turned into strings by
     * concatenation, so a missing key gives the text "null" rather than a null reference.
     */
    public void getVideoAuth(String id) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("videoId", id);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    String access_token = "" + response.getData().get("access_token");
                    String videoSystemCode = "" + response.getData().get("videoSystemCode");
                    // Only code "3" produces a result here; the other listed codes have empty
                    // branches and, like any unlisted value such as "null", end at the error toast
                    // below.
                    if ("0".equals(videoSystemCode)) {
                    } else if ("1".equals(videoSystemCode)) {
                    } else if ("2".equals(videoSystemCode)) {
                    } else if ("3".equals(videoSystemCode)) {
                        presenter.onVideoUrl(access_token);
                    } else if ("4".equals(videoSystemCode)) {
                    } else if ("5".equals(videoSystemCode)) {
                    }

                    // Runs for every code other than "3", so a successful reply with another code
                    // is shown to the user as its resMsg.
                    if (!"3".equals(videoSystemCode)) {
                        presenter.showError(response.getResMsg());
                    }

                } else if ("302".equals(response.getResCode())) {
                    // For this result code the view first gets status 1 and then the message; a
                    // transport failure below sends status 0 instead.
                    presenter.onVideoStatus(1);
                    presenter.showError(response.getResMsg());
                } else {
                    presenter.showError(response.getResMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Called after the base handler's own failure handling, so the view's status
                // update comes last.
                presenter.onVideoStatus(0);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * The user id is read from UserSession at call time; the outcome goes to onTopicSaved or
     * onTopicFailed with the server message, never to showError.
     */
    public void saveTopicSubject(String topicId, String subjectId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("topicId", topicId);
        params.put("subjectId", subjectId);
        params.put("userId", UserSession.getUserId());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    presenter.onTopicSaved(response.getResMsg());
                } else {
                    presenter.onTopicFailed(response.getResMsg());
                }
            }

        });
    }


    /**
     * Needs at least three values: topic id, search type and a third value sent as a form field;
     * fewer throws ArrayIndexOutOfBoundsException before any request is made.
     */
    public void searchVideos(String... params) {
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        String topicId = params[0];
        String searchType = params[1];
        requestParams.put("topicIds", topicId);
        requestParams.put("", params[2]);
        Map<String, String> pathParam = new HashMap<String, String>();
        // The search type is given to buildRequestUrl as a path parameter rather than put in the
        // form parameters.
        pathParam.put("searchType", searchType);
        HttpClientHelper.post(ApiRequestHelper.buildRequestUrl("", pathParam), requestParams, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {

                if (response.isSucceed()) {
                    String jsonStr = response.getJson();
                    SearchVideoListBean searchVideoListBean = gson.fromJson(jsonStr, SearchVideoListBean.class);
                    if (searchVideoListBean != null && searchVideoListBean.getData() != null) {
                        // This path labels the list with data.getType(), while searchVideoList
                        // uses getSearchType().
                        presenter.showVideoList(searchVideoListBean.getData().getList(), searchVideoListBean.getData().getType());
                    } else {
                        // A successful reply without a data body is reported as an error with a
                        // fixed message.
                        presenter.showError("没有取得数据");
                    }
                } else {
                    presenter.showError(response.getResMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * 图片上传
     */
    public void uploadImage(String url) {
        // On success the server's "ids" string is forwarded to the presenter; a transport failure
        // prints the stack trace and resets the reservation flag but tells the presenter nothing.
        ProfileUploader.uploadPictures(context, new CallbackResponseHandler(presenter) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }

            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    String ids = response.getString("ids");
                    presenter.onImageIds(ids);
                } else {
                    presenter.showError(response.getResMsg());
                    Logger.logInfo("图片上传失败==" + response.getResMsg());
                    // The flag is reset after the toast and log, matching the transport-failure
                    // path below.
                    UserSession.setIsReservation("-1");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                throwable.printStackTrace();
                UserSession.setIsReservation("-1");
            }
        }, url);
    }


    /*视频  */
    public void searchVideoList(String topicId, String type) {
        // The presenter passes its subjectID argument here as type.
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("topicId", topicId);
        // When TextUtil.isAnyBlank reports the type blank, the integer 0 is sent in its place;
        // otherwise the string goes as given.
        if (TextUtil.isAnyBlank(type)) {
            requestParams.put("", 0);
        } else {
            requestParams.put("", type);
        }
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    String jsonStr = response.getJson();
                    SearchVideoListBean searchVideoListBean = gson.fromJson(jsonStr, SearchVideoListBean.class);
                    if (searchVideoListBean != null && searchVideoListBean.getData() != null) {
                        // The label comes from getSearchType(), unlike searchVideos which uses
                        // getType().
                        presenter.showVideoList(searchVideoListBean.getData().getList(), searchVideoListBean.getData().getSearchType());
                    } else {
                        presenter.showError("没有取得数据");
                    }
                } else {
                    presenter.showError(response.getResMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Reads five positions in order: image id, grade id, area code, same-topics and topic id;
     * fewer than five throws before the request is made.
     */
    public void searchSimilarQuestions(String[] params) {
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("imgId", params[0]);
        if (TextUtils.isEmpty(params[1])) {
            // The default is written into the caller's own array, so the caller sees it after this
            // call.
            params[1] = "1001"; // 默认年级
        }
        requestParams.put("gradeId", params[1]);
        // areaCode is always sent, even when empty, unlike the two optional fields below.
        requestParams.put("areaCode", params[2]);
        // TextUtils.isEmpty is true for null and "", so either value leaves sameTopics, and below
        // topicId, out of the request.
        if (!TextUtils.isEmpty(params[3])) {
            requestParams.put("sameTopics", params[3]);
        }
        if (!TextUtils.isEmpty(params[4])) {
            requestParams.put("topicId", params[4]);
        }
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // The view is told to show results first and then also gets the server message
                    // as a toast.
                    presenter.showSimilarResult();
                    presenter.showError(response.getResMsg());
                } else {
                    // Resets the reservation flag before the toast; a transport failure below does
                    // the same.
                    UserSession.setIsReservation("-1");
                    presenter.showError(response.getResMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                UserSession.setIsReservation("-1");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * The course id goes out as collectId together with the session user id; results go to
     * onCollectSuccess or onCollectFailed, never to showError.
     */
    public void collectVideo(String courseId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("collectId", courseId);
        params.put("userId", UserSession.getUserId());
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    presenter.onCollectSuccess(response.getResMsg());

                } else {
                    presenter.onCollectFailed(response.getResMsg());

                }


            }

        });
    }


}
