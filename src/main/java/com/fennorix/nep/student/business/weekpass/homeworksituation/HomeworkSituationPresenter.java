/*
 * Loads the homework list and fetches video tokens for the activity, reporting back through
 * HomeworkSituationView. Each request drives a Controller: start shows a loading dialog, startFor
 * delivers the data, stop hides the dialog and stopFor passes the response to ResponseHandler.
 * View calls are skipped when no view is attached.
 */
package com.fennorix.nep.student.business.weekpass.homeworksituation;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.bean.HomeWorkSituationBean;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;

public class HomeworkSituationPresenter extends BasePresenter<HomeworkSituationView> {

    /**
     * One loader serves the list and one VideoTokenApi serves tokens, and the constructor builds
     * both.
     */
    private final HomeworkSituationLoader homeworkRequest;
    private VideoTokenApi knowHowRequest;
    private Context context;
    private Gson gson;
    private List<HomeWorkSituationBean> homeworks;
    public HomeworkSituationPresenter(Context context){
        this.context = context;
        this.homeworkRequest = new HomeworkSituationLoader() ;
        this.knowHowRequest = new VideoTokenApi() ;
        this.gson = new Gson();
    }

    public void loadHomeworks(){
        homeworkRequest.loadHomeworkList(new Controller<Response>() {
            @Override
            public void start() {
                if(getView() != null){
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if(getView() != null){
                    // The list arrives as generic parsed data. Writing it back to JSON and reading
                    // it with a TypeToken turns it into typed beans. A missing "list" key gives
                    // null, which Gson writes as "null" and reads back as null.
                    List<?> homeworkList = (List<?>) response.getData().get("list");
                    String json = gson.toJson(homeworkList);
                    homeworks = gson.fromJson(json, new TypeToken<List<HomeWorkSituationBean>>() {}.getType());
                    getView().showHomeworkList(homeworks);
                }
            }

            @Override
            public void stop() {
                if(getView() != null){
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        });
    }

	public void requestVideoToken(String videoId){
		VideoTokenApi.VideoTokenRequest request = new VideoTokenApi.VideoTokenRequest(videoId);
		if (knowHowRequest != null) {
			knowHowRequest.requestVideoToken(request, new Controller<Response>() {

				@Override
				public void start() {
					if (isViewAttached()) {
						getView().showLoadingDialog("");
					}
				}

				@Override
				public void startFor(Response response) {
					// The token is passed on only for a successful response while a view is
					// attached; a missing key becomes the text "null" through String.valueOf.
					if (response.isSucceed() && isViewAttached()) {
						String token = String.valueOf(response.getData().get("access_token"));
				        String videoSystemCode = String.valueOf(response.getData().get("videoSystemCode"));
						getView().onVideoTokenReady(token, videoSystemCode);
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
}
