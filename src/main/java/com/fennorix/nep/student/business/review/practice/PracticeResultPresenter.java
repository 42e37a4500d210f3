/*
 * Links PracticeResultView to two network calls: submitting answers and fetching a video access
 * token. Each call passes a Controller whose start shows a loading dialog, startFor handles the
 * response, stop hides the dialog and stopFor hands the response to ResponseHandler. The callbacks
 * check the view first, so responses that arrive after detachView do not reach a destroyed screen.
 */
package com.fennorix.nep.student.business.review.practice;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ExercisesReward;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.utils.ResponseHandler;

public class PracticeResultPresenter extends BasePresenter<PracticeResultView> {

    private Context context;
    private SubmitAnswersRequest submitRequest;
    /**
     * A second reference to the view, next to the base class's own. It is set in attachView and
     * cleared in detachView, and the submit callbacks check it.
     */
    private PracticeResultView view;
    private VideoTokenApi learnKnowHowService;
    public PracticeResultPresenter(Context context) {
        this.context=context;
        submitRequest=new SubmitAnswersRequest();
        learnKnowHowService = new VideoTokenApi();
    }

    public void attachView(PracticeResultView mMvpView) {
        super.attachView(mMvpView);
        // Must be called before submitAnswers for results to reach the view.
        this.view=mMvpView;
    }

    public void detachView() {
        super.detachView();
        // After this, pending callbacks find a null view and skip their view calls.
        this.view=null;
    }



    public void requestAccessToken(String videoId){
        VideoTokenApi.VideoTokenRequest request = new VideoTokenApi.VideoTokenRequest(videoId);
        if(learnKnowHowService!=null) {
            learnKnowHowService.requestVideoToken(request, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        view.showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // String.valueOf turns a null value into the text "null" rather than failing.
                    if (view == null) return;
                    if (response.isSucceed()){
                        String token = String.valueOf(response.getData().get("access_token"));
                        String vsc = String.valueOf(response.getData().get("videoSystemCode"));
                        view.onAccessTokenLoaded(token,vsc);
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



    /*
        提交答案
         */
    public void submitAnswers(String answer, String videoId, String practiceType){

        // The video id is sent as the checklist id and the practice type as the type.
        SubmitAnswersRequest.SubmitAnswersParams params= new SubmitAnswersRequest.SubmitAnswersParams(answer,videoId,practiceType);
        if(submitRequest!=null){
            submitRequest.post(params, new Controller<Response>() {
                @Override
                public void start() {
                    if (view != null) {
                        view.showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    if (view != null) {
                        if (response.isSucceed()) {
                            // The whole response JSON is parsed into ExercisesReward and passed on
                            // as the success payload.
                            ExercisesReward model = new Gson().fromJson(response.getJson(), ExercisesReward.class);
                            view.onSubmitSuccess(model);
                        } else {
                            // code 不是回调的成功的时候调用
                            view.onSubmitFailed();
                        }
                    }
                }

                @Override
                public void stop() {
                    // Hides the dialog that start showed, if the view is still attached.
                    if (view != null) {
                        view.cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }

    }
}
