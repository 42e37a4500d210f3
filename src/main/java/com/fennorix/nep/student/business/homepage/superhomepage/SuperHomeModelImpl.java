/*
 * Sends the home screen's HTTP posts on top of HttpRequester and hands parsed results to the
 * SuperHomePresenter that created it. Each method rebuilds requestParams from the common
 * parameters before adding its own. Home data is served from CacheManager when cached JSON exists
 * under the query key, and the cached and network paths both go through handleHomeResponse.
 * Lottery and incentive failures go to ResponseHandler, while week-pass failures show a toast.
 */
package com.fennorix.nep.student.business.homepage.superhomepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.HttpCallback;
import com.fennorix.android.base.HttpRequester;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.ToastUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.bean.LuckyBean;
import com.fennorix.nep.student.bean.SuperMainHomeNewdataBean;
import com.fennorix.nep.student.bean.WeekPassPrivilegeBean;
import com.fennorix.nep.student.bean.WeekPrivilegeBean;
import com.fennorix.nep.student.common.callback.CachedParamsResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ResponseHandler;

import org.apache.http.Header;

public class SuperHomeModelImpl extends HttpRequester implements SuperHomeModel {
    /**
     * Reassigned at the start of every request method, so this field holds only the most recent
     * call's parameters.
     */
    private RequestParams requestParams;
    private String url;
    private SuperHomePresenter presenter;
    private Context mContext;


    public SuperHomeModelImpl(Context context, HttpCallback httpCallback) {
        super(context, httpCallback);
        this.mContext = context;
        // The callback must be a SuperHomePresenter or this cast throws ClassCastException; one
        // object receives both the HTTP lifecycle callbacks and the parsed results.
        this.presenter = (SuperHomePresenter) httpCallback;
    }

    /**
     * Synchronized, so deliveries from the cached and network paths are handled one at a time; the
     * JSON is parsed with Gson, and a null result is dropped without notifying the presenter.
     */
    private synchronized void handleHomeResponse(Response response) {
        String json = response.getJson();
        SuperMainHomeNewdataBean newdataBean = new Gson().fromJson(json, SuperMainHomeNewdataBean.class);
        if (newdataBean != null) {
            presenter.showHomeData(newdataBean);
        }
    }

    @Override
    public void loadHomeData() {
        requestParams = ApiRequestHelper.buildCommonParams();
        url = ApiRequestHelper.getRequestUrl("");

        // gradeId is sent only when the session holds a grade, such as the one saved by the
        // presenter's loadUserInfo.
        if (!TextUtils.isEmpty(UserSession.getGrade())) {

            requestParams.put("gradeId", UserSession.getGrade());

        }
        requestParams.put("adVersion", "1");

        // Cache key for the onStart lookup, built from the full query after CommonUtils strips the
        // user-specific parameters.
        final String repeatQuery = CommonUtils.removeUserParams(url + "?" + requestParams) + null;

        post(url, requestParams, new CachedParamsResponseHandler(presenter, mContext, url + "?" + requestParams, null) {
            @Override
            public void saveResponse(Response response) {
                // The base handling runs first; an unsuccessful response then reports its message
                // through showError instead of being parsed.
                super.saveResponse(response);
                if (!response.isSucceed()) {
                    presenter.showError(response.getResMsg());
                } else {
                    handleHomeResponse(response);
                }
            }

            public void handleCachedResponse(Response response) {
                handleHomeResponse(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                // 有缓存时直接使用缓存数据，否则发起请求
                String responseJson = CacheManager.getInstance(mContext).getAsString(repeatQuery);
                // With a cached string, the response is rebuilt and shown at once and the base
                // onStart is skipped; otherwise the base start handling runs.
                if (!TextUtils.isEmpty(responseJson)) {
                    Response response = Response.createResponse(responseJson);
                    handleCachedResponse(response);
                } else {
                    super.onStart();
                }

            }
        });
    }

    @Override
    public void drawLottery(String incentiveItemCode) {
        requestParams = ApiRequestHelper.buildCommonParams();
        requestParams.put("incentiveItemCode", incentiveItemCode);
        // Posts the common parameters plus the item code; on success a LuckyBean is parsed and
        // passed to showLuckyDraw, which the presenter routes to the view's showWeekPassInfo.
        post(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    ResponseHandler.handleResponse(mContext, response);
                } else {
                    String json = response.getJson();
                    Log.i("info", json + "");
                    LuckyBean bean = new Gson().fromJson(json, LuckyBean.class);
                    presenter.showLuckyDraw(bean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public void submitIncentive(String incentiveItemCode, String sourceId, String context) {
        requestParams = ApiRequestHelper.buildCommonParams();

        // Each optional argument is added only when non-empty, so null or "" values are left out
        // of the request rather than sent blank.
        if (!TextUtils.isEmpty(incentiveItemCode))
            requestParams.put("incentiveItemCode", incentiveItemCode);

        if (!TextUtils.isEmpty(sourceId))
            requestParams.put("sourceId", sourceId);

        if (!TextUtils.isEmpty(context))
            requestParams.put("context", context);

        post(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    ResponseHandler.handleResponse(mContext, response);
                } else {
                    // The raw Response is passed on without parsing.
                    presenter.showIncentiveResult(response);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    @Override
    public void loadWeekPassPrivilege() {
        requestParams = ApiRequestHelper.buildCommonParams();
        post(ApiRequestHelper.getRequestUrl(""), requestParams, new CallbackResponseHandler(presenter) {
            @Override
            public void handleResponse(Response response) {
                if (!response.isSucceed()) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_weekpass_info));
                } else {
                    String json = response.getJson();
                    WeekPassPrivilegeBean bean = new Gson().fromJson(json, WeekPassPrivilegeBean.class);
                    // The same JSON is parsed twice: as a WeekPassPrivilegeBean for the view and
                    // as a WeekPrivilegeBean saved to UserSession as JSON, and the save happens
                    // before the presenter is told.
                    if (bean != null) {
                        WeekPrivilegeBean privilegeBean = new Gson().fromJson(json, WeekPrivilegeBean.class);
                        UserSession.setPrivilege(new Gson().toJson(privilegeBean));
                        presenter.showWeekPassData(bean);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure shows the same toast as an unsuccessful response.
                ToastUtil.showToast(mContext, mContext.getString(R.string.no_weekpass_info));
            }
        });
    }

}
