/*
 * Presenter between `DirectDataModel` and a `DirectSeedingView`. `loadPage` fetches a page of
 * courses and parses the raw `Response` here. `loadFilteredList` receives an already parsed
 * `DirectBean`, a `Response`, or null. Both end in `handleData`, which tags each course with an
 * `isToday` flag for `DirectListAdapter`'s date headers. `handleData` then hands the list and type
 * tabs to the view in one of two forms. Each view call first checks that the view is still
 * attached.
 */
package com.fennorix.nep.student.business.directseed;

import android.content.Context;

import com.google.gson.Gson;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.TextUtil;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.DirectBean;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DirectSeedingPresenter2 extends BasePresenter<DirectSeedingView> {
    private DirectDataModel dataModel;
    private Context context;
    /**
     * Loop cursor in `handleData`; it holds the last item visited after a run.
     */
    private DirectBean.DataEntity.ListEntity currentItem;
    /**
     * Created in `loadPage` before the request, then read inside that request's callback.
     */
    private Gson gson;

    public DirectSeedingPresenter2(Context context) {
        dataModel = new DirectDataModel();
        this.context = context;
    }

    /**
     * Counts as data whenever the data object exists, even if its list is empty or null.
     */
    private boolean hasData(DirectBean comDataArray) {
        return comDataArray.getData() != null;
    }

    /**
     * Assumes `getData()` is non-null and passes the list through as is, for pages after the
     * first.
     */
    public void showList(DirectBean comDataArray) {
        if (getView() != null)
            getView().showList(comDataArray.getData().getList()
            );
    }

    /**
     * status "0" shows the list with its type tabs unsorted. status "1" sorts it first and also
     * passes `totalPage`. Any other status marks the items but shows nothing. A null bean, or one
     * without data, goes to showData unchanged.
     */
    public void handleData(DirectBean comDataArray, String status, String totalPage) {
        if (comDataArray != null) {
            if (hasData(comDataArray)) {
                if (getView() != null) {
                    SimpleDateFormat format = new SimpleDateFormat("");
                    List<DirectBean.DataEntity.ListEntity> list = comDataArray.getData().getList();
                    if (list != null && list.size() > 0) {
                        // The first item always shows its date header. Each later item gets "1"
                        // when its formatted start equals the previous item's, hiding its header.
                        // Example: for A, B, C, if B formats like A and C does not, the flags are
                        // 0, 1, 0.
                        list.get(0).setIsToday("0");
                        for (int i = 0; i < list.size(); i++) {
                            currentItem = list.get(i);
                            if (i + 1 >= list.size())
                                break;
                            // Every start time read here must parse as a long; a one-item list
                            // parses nothing.
                            boolean isToday = format.format(new Date(Long.parseLong(list.get(i + 1).getClassStartTime()))).equals(format.format(new Date(Long.parseLong(currentItem.getClassStartTime()))));
                            if (isToday) {
                                list.get(i + 1).setIsToday("1");
                            } else {
                                list.get(i + 1).setIsToday("0");
                            }
                        }
                    }
                    if ("0".equals(status))
                        getView().showDataWithTypes(list,
                                comDataArray.getData().getTypeList()
                        );
                    else if ("1".equals(status)) {
                        if (list != null) {
                            // `list` is the same object as `getData().getList()`, so this sorts
                            // the list passed below. The sort relies on the item type's natural
                            // ordering and runs after the `isToday` flags have been assigned.
                            Collections.sort(comDataArray.getData().getList());
                        }
                        getView().showListWithTypes(list,
                                comDataArray.getData().getTypeList(), totalPage
                        );
                    }
                }
            } else {
                if (getView() != null)
                    getView().showData(comDataArray);
            }
        } else {
            if (getView() != null)
                getView().showData(comDataArray);
        }
    }

    public void showTotalPage(String totalPage) {
        if (getView() != null) {
            getView().showTotalPage(totalPage);
        }
    }

    public void loadPage(final String gradeId, final int currentPage, final int pageSize, final String tbCourseType) {
        gson = new Gson();
        dataModel.loadDirectList(new Controller<Response>() {

            @Override
            public void startFor(Response type) {
                if (getView() != null) {
                    // An empty or null data map is shown as the empty state. Otherwise the whole
                    // JSON is parsed again into a `DirectBean`, and `totalPage` must be a String
                    // in that map or the cast throws.
                    if (!TextUtil.isMapEmpty(type.getData())) {
                        DirectBean comDataArray = gson.fromJson(type.getJson(), DirectBean.class);
                        handleData(comDataArray, "1", (String) type.getData().get("totalPage"));
                        showTotalPage((String) type.getData().get("totalPage"));
                    } else {//数据为空
                        getView().showEmpty();
                    }
                }
            }

            @Override
            public void start() {
                if (getView() != null)
                    getView().showLoadingDialog("");
            }

            @Override
            public void stopFor(Response type) {
                // Error replies are handed to the shared `ResponseHandler` with this presenter's
                // context.
                ResponseHandler.handleResponse(context, type);
            }

            @Override
            public void stop() {
                if (getView() != null)
                    getView().cancelLoadingDialog();
            }

        }, gradeId, currentPage, pageSize, tbCourseType);
    }

    public void loadFilteredList(String... params) {
        dataModel.loadFilteredList(new Controller() {
            @Override
            public void startFor(Object type) {
                // A non-successful reply (a `Response`) and a network failure (null) both end as
                // showData(null) through `handleData`.
                if (type != null) {
                    if (type instanceof Response) {
                        handleData(null, "0", "");
                    } else {
                        final String[] stringArray = params;
                        // Page "1" in params[4] rebuilds the list and its type tabs; any other
                        // page only passes the new items to `showList`.
                        if ("1".equals(stringArray[4])) {
                            if (getView() != null) {
                                handleData((DirectBean) type, "0", "");
                            }
                        } else {
                            if (getView() != null) {
                                showList((DirectBean) type);
                            }
                        }
                    }
                } else {//数据为空
                    handleData(null, "0", "");
                }
            }

            @Override
            public void start() {
                if (getView() != null)
                    getView().showLoadingDialog("");
            }

            @Override
            public void stopFor(Object type) {
                // The cast assumes the model reports stops with a `Response`.
                ResponseHandler.handleResponse(context, (Response) type);
            }

            @Override
            public void stop() {
                if (getView() != null)
                    getView().cancelLoadingDialog();
            }

        }, params);
    }
}
