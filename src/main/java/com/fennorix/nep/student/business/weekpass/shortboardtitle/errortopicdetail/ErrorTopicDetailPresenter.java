/*
 * Drives the error-topic detail screen: each public method hands the model a Controller callback
 * and turns the model's reply into calls on ErrorTopicDetailView. The start and stop callbacks
 * show and dismiss the loading dialog, startFor unpacks a Response, and stopFor passes an error
 * Response with the stored Context to ResponseHandler. The view, context and model are set in the
 * constructor and shared by all three requests, and screen updates are skipped while view is null.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.errortopicdetail;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ErrorTopicDetailBean;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.Map;

public class ErrorTopicDetailPresenter extends BasePresenter<ErrorTopicDetailView> {

    /**
     * Every callback except stopFor checks this field for null before touching the screen; stopFor
     * uses only the context.
     */
    private ErrorTopicDetailView view;
    private Context context;
    private ErrorTopicDetailModel model;

    public ErrorTopicDetailPresenter(Context context, ErrorTopicDetailView view) {
        super();
        this.view = view;
        this.context = context;
        // One model per presenter, created in the constructor so the request methods can be called
        // right after construction.
        model = new ErrorTopicDetailModel();
    }

    /**
     * Fetches an access token for lessonId. On success the token is read from the response data
     * map under "access_token" and passed to the view; on failure the server message is shown as a
     * toast.
     */
    public void requestAccessToken(String lessonId) {
        model.requestAccessToken(new Controller<Response>() {
            @Override
            public void start() {
                if (view != null)
                    view.showLoadingDialog("");
            }

            @Override
            public void startFor(Response result) {
                if (view != null) {
                    if (result.isSucceed()) {
                        Map<String, Object> lesson = result.getData();
                        // The single value is wrapped in an array because isAnyBlank takes a
                        // String array; a blank token means saveAccessToken is not called.
                        if (!TextUtil.isAnyBlank(new String[]{(String) lesson.get("access_token")}))
                            view.saveAccessToken((String) lesson.get("access_token"));
                    } else {
                        view.showToastMessage(result.getResMsg());
                    }
                }
            }

            @Override
            public void stop() {
                if (view != null)
                    view.cancelLoadingDialog();
            }

            @Override
            public void stopFor(Response error) {
                ResponseHandler.handleResponse(context, error);
            }
        },lessonId);
    }

    /**
     * Submits the answer for topicId and reports the outcome as a code: 1 when the response
     * succeeds and -1 otherwise. Error responses delivered through stopFor go to ResponseHandler
     * instead.
     */
    public void submitAnswer(String topicId, String answer) {
        model.submitAnswer(topicId, answer, new Controller<Response>() {
            @Override
            public void start() {
                if (view != null) {
                    view.showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response result) {
                if (view != null) {
                    if (result.isSucceed()) {
                        view.onSubmitResult(1);
                    } else {
                        view.onSubmitResult(-1);
                    }
                }
            }

            @Override
            public void stop() {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response error) {
                ResponseHandler.handleResponse(context, error);
            }
        });
    }

    /**
     * Loads one topic's detail; topicId, examId and errSum are forwarded to the model after the
     * callback, in that order.
     */
    public void loadTopicDetail(String topicId, String examId, String errSum) {
        model.loadTopicDetail(new Controller<Response>() {
            @Override
            public void start() {
                if (view != null) {
                    view.showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response result) {
                if (view != null) {
                    if (result.isSucceed()) {
                        Gson gson = new Gson();
                        // The whole response JSON is parsed into ErrorTopicDetailBean with a fresh
                        // Gson. A failed response passes null instead, so showTopicDetail must
                        // accept null.
                        ErrorTopicDetailBean beans = gson.fromJson(result.getJson(), ErrorTopicDetailBean.class);
                        view.showTopicDetail(beans);
                    } else {
                        view.showTopicDetail(null);
                    }
                }
            }

            @Override
            public void stop() {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response error) {
                ResponseHandler.handleResponse(context, error);
            }
        }, topicId, examId, errSum);
    }

}
