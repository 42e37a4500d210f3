/*
 * Performs the three network calls behind the screen, which are picture upload, question search
 * and reservation submission, and reports their results to CallZhouPresenter. Each request passes
 * the presenter, an HttpCallback, to CallbackResponseHandler, and handleResponse turns replies
 * into presenter calls. Server or network failures in the upload or the submission set the session
 * reservation flag back to "-1", so the activity accepts a new attempt. A successful submission
 * leaves the flag at "1".
 */
package com.fennorix.nep.student.business.weekpass.callzz;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.ReservationBean;
import com.fennorix.nep.student.utils.Logger;
import com.fennorix.nep.student.widget.ProfileUploader;

import org.apache.http.Header;

public class CallZhouModel {
    private CallZhouPresenter presenter;
    private Gson gson;
    public CallZhouModel(CallZhouPresenter presenter) {
        this.presenter = presenter;
        gson = new Gson();
    }

    public void uploadPicture(Context context, String imagePath) {
        // Uploads the single picture. On success, the server's ids string goes to onUploadIds,
        // which leads the activity to submit the reservation.
        ProfileUploader.uploadPictures(context, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    presenter.showError(response.getResMsg());
                    Logger.logInfo("图片上传失败==" + response.getResMsg());
                    UserSession.setIsReservation("-1");
                } else {
                    String ids = response.getString("ids");
                    presenter.onUploadIds(ids);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                error.printStackTrace();
                super.onFailure(statusCode, headers, bytes, error);
                UserSession.setIsReservation("-1");
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, new String[]{imagePath});
    }


    /**
     * Only params[0] is read, and it is sent as searchKey; calling this with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public void searchQuestions(String... params) {
        RequestParams paramsMap = ApiRequestHelper.buildCommonParams();
        paramsMap.put("searchKey", params[0]);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), paramsMap, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // Gson parses the reply into ReservationBean; a null result, data or list is
                    // reported as an error toast instead of an empty list.
                    ReservationBean result = gson.fromJson(response.getJson(), ReservationBean.class);
                    if (result != null && result.getData() != null && result.getData().getList() != null)
                    {
                        // Each row's reserved flag is cleared, so every new search shows its
                        // reservation buttons.
                        for (int i = 0 ; i < result.getData().getList().size();i++)
                        {
                            result.getData().getList().get(i).setIsReservaed(false);
                        }
                        presenter.onReservationsLoaded(result.getData().getList());
                    }
                    else
                        presenter.showError("没有取得数据");
                } else {
                    presenter.showError("没有搜到题目");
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
     * Expects five entries in the order built by the activity's submitReservation: image ids,
     * grade, area code, same-topic ids and topic id; a shorter array throws.
     */
    public void submitReservation(String[] params) {
        RequestParams paramsMap = ApiRequestHelper.buildCommonParams();
        paramsMap.put("imgId", params[0]);
        // An empty grade falls back to "1001", written back into the caller's array.
        if( TextUtils.isEmpty(params[1] ))
            params[1] = "1001";
        paramsMap.put("gradeId", params[1]);
        paramsMap.put("areaCode", params[2]);
        // Optional fields are sent only when non-empty, so an empty topic id leaves topicId out of
        // the request.
        if ( !TextUtils.isEmpty(params[3])) //同类集合
            paramsMap.put("sameTopics", params[3]);
        if( !TextUtils.isEmpty(params[4] ))
            paramsMap.put("topicId", params[4]);

        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), paramsMap, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    // On success the view is notified first, and then the server's message is
                    // shown as a toast.
                    presenter.onUploadSuccess();
                    presenter.showError(response.getResMsg());
                } else {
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
}
