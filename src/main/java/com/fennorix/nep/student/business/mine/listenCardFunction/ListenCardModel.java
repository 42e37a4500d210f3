/*
 * Loads a user's listen card from the API for ListenCardPresenter. requestListenCard posts its
 * first argument together with the common parameters. On success the handler turns the response
 * data into a ListenCardBean, keeps it in listenCard and passes it to the presenter. A failed
 * response or a transport failure hands the presenter null, and only a failed response also shows
 * the server message.
 */
package com.fennorix.nep.student.business.mine.listenCardFunction;

import android.content.Context;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.nep.student.utils.Logger;

import org.apache.http.Header;

public class ListenCardModel {
    private Gson gson;
    private Context context;
    private ListenCardPresenter presenter;
    private ListenCardBean listenCard;

    public ListenCardModel(Context context, ListenCardPresenter presenter) {
        super();
        this.context = context;
        this.presenter = presenter;
        gson = new Gson();
    }

    /**
     * Needs at least one argument, because params[0] is read unconditionally: an empty call throws
     * ArrayIndexOutOfBoundsException before any request is sent. Any extra arguments are ignored.
     */
    public void requestListenCard(String... params) {
        RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("", params[0]);
        Logger.logInfo(""
                + ApiRequestHelper.getRequestUrl("")
                + ""
                + requestParams);
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""),
                requestParams, new CallbackResponseHandler(presenter) {

                    @Override
                    public void handleResponse(Response response) {
                        if (!response.isSucceed()) {
                            // A null card is sent before the error, so the view is told there is
                            // no card even while the message is shown.
                            presenter.showListenCard(null);
                            presenter.showError(response.getResMsg());
                        }
                        else {
                            // The data object is written back to JSON and read again, so Gson can
                            // bind it to ListenCardBean whatever type getData returns.
                            listenCard = gson.fromJson(gson.toJson(response.getData()), ListenCardBean.class);
                            presenter.showListenCard(listenCard);
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        // A transport failure sends only a null card; no showError call is made
                        // here, so any message depends on the base handler.
                        presenter.showListenCard(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

}
