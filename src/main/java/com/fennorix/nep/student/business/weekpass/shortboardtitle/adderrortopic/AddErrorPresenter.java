/*
 * Connects AddErrorActivity's submit to AddErrorModel and reduces the outcome to a code for the
 * view: 0 when the response succeeded, and -1 when it failed or is null. start and stop show and
 * hide the loading dialog, and stopFor passes the response to ResponseHandler. The view comes from
 * BasePresenter through getView, and each use is guarded against null.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle.adderrortopic;

import android.content.Context;

import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.utils.ResponseHandler;

public class AddErrorPresenter extends BasePresenter<AddErrorView>{
    private Context context;
    private AddErrorModel model;

    /**
     * The view is not stored here; getView supplies it whenever it is needed.
     */
    public AddErrorPresenter(Context context){
        this.context = context;
        model = new AddErrorModel();
    }

    public void submitErrorTopic(String topicImageId, String answerImageId, String subjectCode){
        if(model != null)
            model.postErrorTopic(topicImageId, answerImageId, subjectCode, new Controller<Response>() {
                @Override
                public void start() {
                    if(getView() != null) getView().showLoadingDialog("");
                }

                @Override
                public void startFor(Response response) {
                    if(getView() != null){
                        // A null response comes from AddErrorModel's onFailure path.
                        if(response != null) {
                            if (response.isSucceed()) {
                                getView().onSubmitResult(0);
                            } else {
                                getView().onSubmitResult(-1);
                            }
                        }else{
                            getView().onSubmitResult(-1);
                        }
                    }
                }

                @Override
                public void stop() {
                    if(getView() != null) getView().cancelLoadingDialog();
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
    }
}
