/*
 * Fetches one page of the current user's orders with an HTTP GET and turns the reply into
 * MyOrderBean objects. The request carries the common parameters plus user id, identity, page
 * number and queryType. On success, each map in the reply's "list" becomes a bean, and the whole
 * page goes to onOrdersLoaded or onMoreOrdersLoaded as loadTouchtype picks. On failure, the server
 * message goes to showError.
 */
package com.fennorix.nep.student.business.mine.myOrderFunction.myOrder;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.bean.MyOrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderModel extends HttpRequester implements OrderLoader {
    /**
     * The same object that is handed to the superclass, kept with its narrower type so the order
     * callbacks can be reached.
     */
    private OrderCallback callback;

    public OrderModel(Context context, HttpCallback callback) {
        super(context, callback);
        // The cast requires an OrderCallback; any other HttpCallback throws ClassCastException
        // here.
        this.callback = (OrderCallback) callback;
    }

    @Override
    public void loadOrders(int pageIndex, final int loadTouchtype, final String queryType) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("userIdentity",UserSession.getUserIdentity());
        // The page number travels as a string; page 2 is sent as "2".
        params.put("currPage", pageIndex + "");
        params.put("queryType", queryType);
        get(ApiRequestHelper.getRequestUrl(""), params, new CallbackResponseHandler(callback) {
            @Override
            public void handleResponse(Response response) {
                if (response.isSucceed()) {
                    List<Map<String, String>> res = response.getListData("list");
                    List<MyOrderBean> myOrders = new ArrayList<MyOrderBean>();
                    // If a successful reply has no "list", no callback runs at all, so the view
                    // gets neither new rows nor a last-page signal.
                    if (res != null) {
                        for(Map<String, String> order: res) {
                            MyOrderBean myCourse = new MyOrderBean();
                            myCourse.setPpResId(order.get(""));
                            myCourse.setName(order.get("name"));
                            myCourse.setCourseTitle(order.get("courseTitle"));
                            myCourse.setPrice(order.get("price"));
                            myCourse.setOrderPrice(order.get("orderPrice"));
                            myCourse.setCourseType(order.get("courseType"));
                            myCourse.setGrade(order.get("grade"));
                            myCourse.setSubject(order.get("subject"));
                            myCourse.setOrgName(order.get("orgName"));
                            myCourse.setOrgResId(order.get("orgResId"));
                            myCourse.setCourseTime(order.get("courseTime"));
                            myCourse.setDuration(order.get("duration"));
                            myCourse.setOrderStatus(order.get("orderStatus"));
                            myCourse.setStatus(order.get("status"));
                            myCourse.setCourseStatus(order.get("courseStatus"));
                            myCourse.setIsRetireCourses(order.get("isRetireCourses"));
                            myCourse.setAssignTeacherFlag(order.get("assignTeacherFlag"));
                            myCourse.setCourseMode(order.get("courseMode"));
                            // The reply's remark field is stored as the bean's note.
                            myCourse.setNote(order.get("remark"));
                            myCourse.setOrderId(order.get("orderId"));
                            myOrders.add(myCourse);
                        }
                        // 100：刷新第一页，101：加载更多
                        if (loadTouchtype ==100) {
                            callback.onOrdersLoaded(myOrders);
                        }else  if (loadTouchtype ==101) {
                            callback.onMoreOrdersLoaded(myOrders);
                        }
                    }
                } else {
                    // A failure reports only the server's message; neither loaded callback is
                    // called.
                    callback.showError(response.getResMsg());
                }
            }
        });
    }
}
