/*
 * Loads the knowledge tree for one grade and subject through KnowledgeRequest and reports it to
 * KnowledgeView. The Controller shows a loading dialog in start and hides it in stop. startFor
 * parses a successful reply into KnowledgeBean and passes null for a failed or missing one. Each
 * callback first checks that the view is still attached.
 */
package com.fennorix.nep.student.business.review.knowledge;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.KnowledgeBean;

/**
 * 知识点精讲：按年级、科目加载知识点树
 */
public class KnowledgePresenter extends BasePresenter<KnowledgeView> {

    private Context context;
    private KnowledgeRequest request;

    public KnowledgePresenter(Context context) {
        this.context = context;
        request = new KnowledgeRequest();
    }

    public void loadKnowledge(String gradeId, String subjectId) {
        request.loadKnowledge(new Controller<Response>() {
            @Override
            public void start() {
                if (getView() != null) {
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void startFor(Response response) {
                // Returns early if the view detached while the request was running.
                if (getView() == null) return;
                if (response != null && response.isSucceed()) {
                    KnowledgeBean bean = new Gson().fromJson(response.getJson(), KnowledgeBean.class);
                    getView().onKnowledgeLoaded(bean);
                } else {
                    getView().onKnowledgeLoaded(null);
                }
            }

            @Override
            public void stop() {
                if (getView() != null) {
                    getView().cancelLoadingDialog();
                }
            }

            @Override
            public void stopFor(Response response) {
            }
        }, gradeId, subjectId);
    }
}
