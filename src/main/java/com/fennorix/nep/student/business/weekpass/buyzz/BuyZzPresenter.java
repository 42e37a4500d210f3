/*
 * Turns a purchase request from the view into a BuyZzModel call and routes the callbacks back to
 * the attached BuyZzView. The view shows a loading dialog on start, gets pay info or a failure
 * message on startFor, and dismisses the dialog on stop. Each callback that touches the view
 * checks isViewAttached first, so a detached view is skipped.
 */
package com.fennorix.nep.student.business.weekpass.buyzz;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;

public class BuyZzPresenter extends BasePresenter<BuyZzView> {

    private BuyZzModel model;
    /**
     * Context handed to ResponseHandler in stopFor.
     */
    private Context xThis;

    public BuyZzPresenter(Context context) {
        super();
        xThis = context;
        model = new BuyZzModel();
    }

    public void requestBuyData(String mobile, String buyday, String source){

        // Arguments are positional: mobile fills BuyParams.source, buyday fills type, and source
        // fills num, the two values that get posted.
        BuyZzModel.BuyParams params =
                new BuyZzModel.BuyParams(mobile, buyday, source);
        if (model != null) {
            model.postBuyRequest(params, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached())
                        getView().showLoadingDialog("");
                }

                @Override
                public void startFor(Response response) {
                    if (isViewAttached()) {
                        // A successful response goes whole to onPayInfoReceived, which reads the
                        // WeChat fields from it.
                        if (response.isSucceed()) {
                            response.getData();
                            getView().onPayInfoReceived(response);
                        } else {
                            // On failure the view gets onLoadFailed and then a toast with the
                            // server message.
                            getView().onLoadFailed();
                            getView().showToastMessage(response.getResMsg());
                        }
                    }
                }


                @Override
                public void stop() {
                    if (isViewAttached())
                        getView().cancelLoadingDialog();
                }

                @Override
                public void stopFor(Response response) {
                    // Needs no isViewAttached check because it uses the stored context instead of
                    // the view.
                    ResponseHandler.handleResponse(xThis, response);
                }
            });
        }
    }
}
