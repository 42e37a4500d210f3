/*
 * Requests the shopping cart and order checks over HTTP and reports results through a Controller's
 * startFor. A failed response passes the Response itself, a failed load passes null, and a
 * successful load passes a CartBean list or null, so callers tell them apart by type. On success
 * checkOrders calls loadCartPage for page 1 in mode 100, so its listener also receives the
 * reloaded cart. Each successful load also saves that page's order numbers into UserSession.
 */
package com.fennorix.nep.student.business.mine.shoppingCartFunction;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.CartBean;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ShoppingCartModel extends BaseHttpRequest {

    /**
     * 提交所选订单，成功后重新加载购物车第一页
     */
    public void checkOrders(final Controller listener, final String orderNums) {
        // Order check request: user id, the caller's orderNums string and the session's user
        // identity.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("userId", UserSession.getUserId());
        params.put("orderNums", orderNums);
        params.put("userIdentity", UserSession.getUserIdentity());
        this.post(ApiRequestHelper.getRequestUrl(""), params,
                new CachedResponseHandler(listener, ApiRequestHelper.getRequestUrl("") + "?" + params) {
                    @Override
                    public void saveResponse(Response response) {
                        if (!response.isSucceed()) {
                            listener.startFor(response);
                        } else {
                            // Success reloads page "1" in mode 100, the replace-list mode, through
                            // the same listener.
                            loadCartPage(listener, "1", 100);
                        }
                    }
                });
    }


    /**
     * 加载购物车数据
     */
    public void loadCartPage(final Controller listener, final String currPage, final int page) {
        // currPage is sent as the page number; page is never sent and only selects how
        // parseCartItems reports: 100 replaces, 101 appends.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("currPage", currPage);
        params.put("runMode", "1");
        this.post(ApiRequestHelper.getRequestUrl(""), params,

                new CachedResponseHandler(listener, ApiRequestHelper.getRequestUrl("") + "?" + params) {
                    @Override
                    public void saveResponse(Response response) {
                        if (!response.isSucceed()) {
                            listener.startFor(response);
                        } else {
                            List<Map<String, String>> arrayList = response.getListData("list");   ///----列表数据
                            ArrayList<String> cartList = new ArrayList<>();
                            if (arrayList != null && arrayList.size() > 0) {
                                for (int i = 0; i < arrayList.size(); i++) {
                                    // String.valueOf turns a missing orderNum into the text "null"
                                    // instead of skipping it.
                                    cartList.add(String.valueOf(arrayList.get(i).get("orderNum")));
                                }
                            }
                            // Replaced on every successful load, so it holds only the page just
                            // fetched; an empty page saves an empty list.
                            UserSession.setCachedList(cartList);
                            parseCartItems(listener, response, page, currPage);
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                        super.onFailure(i, headers, responseBody, throwable);
                        // Request failures report null, which the cart presenter shows as empty in
                        // mode 100 and appends as null otherwise.
                        listener.startFor(null);
                    }

                });
    }

    /**
     * Maps each item to a CartBean via String.valueOf, so a missing key becomes "null". An empty
     * page after "1" reports null and returns, ending paging. An empty page "1" reports null in
     * mode 100 and an empty list in mode 101. Any other mode produces no callback.
     */
    private void parseCartItems(Controller listener, Response response, int page, String currPage) {
        Map data = response.getData();                                        //---数据
        List<Map<String, String>> arrayList = response.getListData("list");   ///----列表数据
        // data.size() only sets initial capacity; items come from the list entry.
        List<CartBean> list = new ArrayList(data.size());
        Map<String, String> map;
        int i;

        if (arrayList != null && arrayList.size() > 0) {
            for (i = 0; i < arrayList.size(); ++i) {
                map = arrayList.get(i);
                CartBean bean = new CartBean();
                bean.setTitle(String.valueOf(map.get("title")));
                bean.setCourseId(String.valueOf(map.get("courseId")));
                bean.setCourseMode(String.valueOf(map.get("courseMode")));
                bean.setCourseType(String.valueOf(map.get("courseType")));
                bean.setGradeId(String.valueOf(map.get("gradeId")));
                bean.setSubjectId(String.valueOf(map.get("subjectId")));
                bean.setSubject(String.valueOf(map.get("subject")));
                bean.setStartTime(String.valueOf(map.get("startTime")));
                bean.setEndTime(String.valueOf(map.get("endTime")));
                bean.setTeacherId(String.valueOf(map.get("teacherId")));
                bean.setTeacherName(String.valueOf(map.get("teacherName")));
                bean.setTeacherMajor(String.valueOf(map.get("teacherMajor")));
                bean.setTeacherSchool(String.valueOf(map.get("teacherSchool")));
                bean.setCourseSchool(String.valueOf(map.get("courseSchool")));
                bean.setPrice(String.valueOf(map.get("price")));
                bean.setOrderNum(String.valueOf(map.get("orderNum")));
                bean.setCourseTime(String.valueOf(map.get("courseTime")));
                // setRemark runs only when TextUtil.isAnyBlank finds the remark not blank.
                if (!TextUtil.isAnyBlank(new String[]{String.valueOf(map.get("remark"))})) {
                    bean.setRemark(String.valueOf(map.get("remark")));
                }
                bean.setChargeMode(String.valueOf(map.get("chargeMode")));
                // Every loaded item starts selected.
                bean.setIsChecked(true);
                bean.setPpResId(String.valueOf(map.get("")));
                bean.setCourseModeName(String.valueOf(map.get("courseModeName")));
                bean.setDuration(String.valueOf(map.get("duration")));
                bean.setNickName(String.valueOf(map.get("nickName")));
                bean.setCourseResId(String.valueOf(map.get("courseResId")));
                list.add(bean);
            }
        } else if (!currPage.equals("1")) {
            listener.startFor(null);
            return;
        }
        if (page == 100) {
            if (list.size() > 0)
                listener.startFor(list);
            else
                listener.startFor(null);
        } else if (page == 101) {
            listener.startFor(list);
        }
    }
}
