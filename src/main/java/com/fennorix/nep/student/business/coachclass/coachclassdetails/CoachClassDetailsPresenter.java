/*
 * Connects the detail activity to CoachClassDetailsApi. Each public method issues one request with
 * a Controller: start and stop show and dismiss the view's loading dialog, and startFor turns the
 * response into a view call. Every view-facing callback checks getView() for null first, so a
 * reply that arrives after the view is detached is dropped. loadDetail unpacks the detail map, the
 * purchase flag and the outline list; addToCart reports success or a fixed already-added message;
 * addToCollection shows the server message.
 */
package com.fennorix.nep.student.business.coachclass.coachclassdetails;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.List;
import java.util.Map;

public class CoachClassDetailsPresenter extends BasePresenter<CoachClassDetailsView> {
    private CoachClassDetailsApi request;
    private Context context;
    /**
     * Holds the last parsed bkDetail between loads.
     */
    private Map<String, Object> detail;

    /**
     * The context is handed to ResponseHandler in stopFor.
     */
    public CoachClassDetailsPresenter(Context context) {
        this.context = context;
        request = new CoachClassDetailsApi();
    }

    public void loadDetail(String courseId) {
        this.request.loadDetail(new Controller<Response>() {
            @Override
            public void start() {
                if (CoachClassDetailsPresenter.this.getView() != null) {
                    CoachClassDetailsPresenter.this.getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                // A failed response skips showDetail here; startFor does nothing else with it.
                if (CoachClassDetailsPresenter.this.getView() != null && response.isSucceed()) {
                    Map<String, Object> m = response.getData();
                    // The Gson round trip builds a new map detached from the response; in an
                    // Object-typed map, Gson by default turns JSON numbers into Double.
                    Map<String, Object> map = (Map<String, Object>) m.get("bkDetail");
                    Gson gson = new Gson();
                    String str = gson.toJson(map);
                    detail = gson.fromJson(str, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // isBuy is null if the response lacks the key; the activity then treats the
                    // course as not addable.
                    String isBuy = (String) m.get("isBuy");
                    // Passed straight to the outline fragment; null if the key is absent.
                    List<Map<String, Object>> bkCourseList = (List<Map<String, Object>>) m.get("bkCourseList");
                    CoachClassDetailsPresenter.this.getView().showDetail(detail, isBuy, bkCourseList);
                }
            }

            @Override
            public void stop() {
                if (CoachClassDetailsPresenter.this.getView() != null) {
                    CoachClassDetailsPresenter.this.getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                // Load failures are routed to ResponseHandler with the activity context.
                ResponseHandler.handleResponse(context, response);
            }
        }, courseId);
    }

    public void addToCart(String courseId, int courseMode) {
        this.request.addToCart(new Controller<Response>() {
            @Override
            public void start() {
                if (CoachClassDetailsPresenter.this.getView() != null) {
                    CoachClassDetailsPresenter.this.getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (CoachClassDetailsPresenter.this.getView() != null) {
                    if (response.isSucceed()) {
                        CoachClassDetailsPresenter.this.getView().showAddToCartSuccess(response.getResMsg());
                    } else {
                        // Any non-success reply shows the fixed already-added string instead of
                        // the server's message.
                        CoachClassDetailsPresenter.this.getView().showMessage(GlobalApplication.getContext().getResources().getString(R.string.added_shoppingcar));
                    }
                }
            }

            @Override
            public void stop() {
                if (CoachClassDetailsPresenter.this.getView() != null) {
                    CoachClassDetailsPresenter.this.getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
            }
        }, courseId, courseMode);
    }

    public void addToCollection(String courseId) {
        this.request.addToCollection(new Controller<Response>() {
            @Override
            public void start() {
                if (CoachClassDetailsPresenter.this.getView() != null) {
                    CoachClassDetailsPresenter.this.getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                if (CoachClassDetailsPresenter.this.getView() != null) {
                    // The server message is shown whether or not the request succeeded.
                    CoachClassDetailsPresenter.this.getView().showMessage(response.getResMsg());
                }
            }

            @Override
            public void stop() {
                if (CoachClassDetailsPresenter.this.getView() != null) {
                    CoachClassDetailsPresenter.this.getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        }, courseId);
    }
}
