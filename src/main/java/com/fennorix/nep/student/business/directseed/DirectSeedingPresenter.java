/*
 * Wraps DirectDataModel.loadDirectList in a Controller that shows and hides the loading dialog. A
 * non-empty answer becomes a DirectBean, whose list and "totalPage" go to the view. An empty
 * answer is reported through showEmpty, and the message of a failed one is toasted.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.DirectBean;

import java.util.List;

/**
 * Loads one page of replay courses for DirectSeedingOldActivity, in the manner of
 * DirectSeedingPresenter2.loadPage.
 */
public class DirectSeedingPresenter extends BasePresenter<DemandListView> {
    private DirectDataModel dataModel;
    private Gson gson = new Gson();

    public DirectSeedingPresenter(Context context) {
        dataModel = new DirectDataModel();
    }

    public void loadDemands(String subjectId, int page, int pageSize, String typeTitle) {
        dataModel.loadDirectList(new Controller<Response>() {
            @Override
            public void start() {
                if (getView() != null)
                    getView().showLoadingDialog("");
            }

            @Override
            public void startFor(Response response) {
                // Every callback returns early when the view is detached.
                if (getView() == null) return;
                // An answer with an empty data map counts as no replays, the same as a null
                // answer.
                if (response != null && !TextUtil.isMapEmpty(response.getData())) {
                    DirectBean bean = gson.fromJson(response.getJson(), DirectBean.class);
                    // totalPage is read as text from the raw data map and goes to setTotalPages
                    // before the rows, so the view already has the page count when it handles
                    // them.
                    String totalPage = (String) response.getData().get("totalPage");
                    getView().setTotalPages(totalPage);
                    // A bean without data passes a null list; the reminder list argument is always
                    // null.
                    List<DirectBean.DataEntity.ListEntity> list = bean.getData() == null ? null : bean.getData().getList();
                    getView().onDemandLoaded(list, null, totalPage);
                } else {
                    getView().showEmpty();
                }
            }

            @Override
            public void stop() {
                if (getView() != null)
                    getView().cancelLoadingDialog();
            }

            @Override
            public void stopFor(Response response) {
                // Only unsuccessful answers toast their message.
                if (getView() != null && response != null && !response.isSucceed()) {
                    getView().showToastMessage(response.getResMsg());
                }
            }
        }, subjectId, page, pageSize, typeTitle);
    }
}
