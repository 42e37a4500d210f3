/*
 * Loads the level data through LevelRequest and passes the result to LevelView. loadLevel shows a
 * loading dialog on start and hides it on stop. In startFor, a successful Response is parsed from
 * its JSON into a LevelBean with Gson, while a null or unsuccessful one becomes showLevel(null).
 * Every view call is guarded by getView() != null, since the view can be gone when the answer
 * arrives.
 */
package com.fennorix.nep.student.business.level;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.bean.Response;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;

public class LevelPresenter extends BasePresenter<LevelView>  {

    private Context context;
    private LevelRequest request;
    private VideoTokenApi knowHowService;
    public  LevelPresenter(Context context){
        this.context = context;
        request=new LevelRequest();
        knowHowService = new VideoTokenApi();
    }

    private void showLoading() {
        // Cancels any current dialog before showing the new one.
        hideLoading();
        if (getView() != null) {
            getView().showLoadingDialog("");
        }
    }

    private void hideLoading() {
        if (getView() != null) {
            getView().cancelLoadingDialog();
        }
    }

    public void loadLevel() {
        request.loadLevel(new Controller<Response>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                if (response == null) {
                    if (getView() != null) {
                        getView().showLevel(null);
                    }
                    return;
                }
                if (response.isSucceed()) {
                    Gson gson = new Gson();
                    // Gson throws JsonSyntaxException if the JSON is malformed.
                    LevelBean questions = gson.fromJson(response.getJson(), LevelBean.class);
                    if (getView() != null) {
                        getView().showLevel(questions);
                    }
                } else if (getView() != null) {
                    getView().showLevel(null);
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {

            }
        }, 1);
    }
}
