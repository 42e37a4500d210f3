/*
 * Requests the summary list for an order and user and turns the response into SummaryBean objects
 * for the callback. A failed response sends its message to showError. A successful one maps each
 * row of summaryList to a bean and passes the whole list to onSummariesLoaded. The type of each
 * bean is a counter that numbers runs of rows sharing an orderId, and SummaryAdapter uses it as
 * its header id.
 */
package com.fennorix.nep.student.business.readChat.summaryFunction;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.SummaryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SummaryModelImpl extends HttpRequester implements SummaryModel {

    private SummaryListCallback callback;
    private Context context;
    /**
     * orderId of the row read last, used to detect where a new run of rows begins.
     */
    private String lastOrderId = "";

    public SummaryModelImpl(Context context, HttpCallback callback) {
        super(context, callback);
        this.context = context;
        // The callback given to the constructor must also implement SummaryListCallback, or this
        // cast throws a ClassCastException.
        this.callback = (SummaryListCallback) callback;
    }

    @Override
    public void loadSummaries(String orderId,String collegeUserId) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("orderId", orderId);
        params.put("collegeUserId", collegeUserId);
        params.put("", UserSession.getUserId());
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(
                callback) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    SummaryModelImpl.this.callback.showError(response.getResMsg());
                } else {
                    List<Map<String, String>> summaries = response
                            .getListData("summaryList");
                    List<SummaryBean> beans = new ArrayList(summaries.size());
                    int count = -1;
                    for (Map<String, String> info : summaries) {
                        SummaryBean bean = new SummaryBean();
                        bean.setContent(info.get("content"));
                        bean.setCourseId(info.get("courseId"));
                        bean.setCreateTime(info.get("createTime"));
                        bean.setId(info.get(""));
                        bean.setImgId(info.get("imgId"));
                        String orderId = info.get("orderId");
                        bean.setOrderId(orderId);
                        bean.setReceivedUserId(info.get("receivedUserId"));
                        bean.setSendUserId(info.get("sendUserId"));
                        // count starts at -1 and goes up by one each time the orderId changes, so
                        // the first run gets type 0. Example: for a first call with rows for
                        // orders A, A, B, the types are 0, 0, 1.
                        if (!SummaryModelImpl.this.lastOrderId.equals(orderId)) {
                            count++;
                            SummaryModelImpl.this.lastOrderId = orderId;
                        }
                        bean.setType("" + count);
                        beans.add(bean);
                    }
                    SummaryModelImpl.this.callback.onSummariesLoaded(beans);
                }
            }
        });
    }

}
