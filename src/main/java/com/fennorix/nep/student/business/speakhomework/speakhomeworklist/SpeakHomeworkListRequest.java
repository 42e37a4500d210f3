/*
 * Loads the homework list through a five-minute cache in front of the network, and offers two
 * direct queries by class. loadList stores the Controller in a field, then loadHomeworkList builds
 * a cache key and checks the time saved under it. Depending on that time, it replays the cached
 * text, posts a request, or does both. postRequest and handleResponse read the callback and url
 * fields. As a result, replies are delivered to whichever Controller the field holds when they
 * arrive.
 */
package com.fennorix.nep.student.business.speakhomework.speakhomeworklist;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.core.BaseHttpRequest;
import com.fennorix.nep.student.app.GlobalApplication;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.SpeakHomeworkBeanNew;
import com.fennorix.nep.student.common.callback.CachedResponseHandler;
import com.fennorix.nep.student.utils.CacheManager;
import com.fennorix.nep.student.utils.CommonUtils;

public class SpeakHomeworkListRequest extends BaseHttpRequest {
    /**
     * Set by loadList and read as each list reply arrives.
     */
    private Controller callback;
    /**
     * Set by loadHomeworkList. fetchHomeworkByClass and fetchByClassAndNickName declare a local
     * url and leave this field untouched.
     */
    private String url;

    private void postRequest(RequestParams params) {
        post(url, params, new CachedResponseHandler(callback, url + params) {
            @Override
            public void saveResponse(Response response) {
                // super.saveResponse runs first, then the reply goes to the current callback.
                super.saveResponse(response);
                SpeakHomeworkListRequest.this.handleResponse(response);
            }
        });
    }

    private void handleResponse(Response response) {
        callback.startFor(response);
    }

    private void loadHomeworkList(String type, String courseSystemCode, String listTypeSort,
                                  String hasEnroll, String rowSize, int pageNo, String version) {
        // 获取请求路径
        url = ApiRequestHelper.getRequestUrl("");
        // The key is the url plus the built params, passed through CommonUtils.removeUserParams.
        // The same key names the saved time in PrefsHelper and the cached body in CacheManager.
        String K = CommonUtils.removeUserParams(url + buildParams(type, courseSystemCode, listTypeSort, hasEnroll, rowSize, pageNo, version));
        // 获取这次请求保存的时间
        String timeStr = PrefsHelper.getString(GlobalApplication.getContext(), K, "");
        //把时间转换为long，如果为空转换为0
        long time = TextUtils.isEmpty(timeStr) ? 0 : Long.parseLong(timeStr);
        // 试图从缓存中获取
        String r = CacheManager.getInstance(GlobalApplication.getContext()).getAsString(K);
        // 当前时间和保存时间相差是否小于5分钟
        boolean cond = System.currentTimeMillis() - time < 5 * 60 * 1000;
        // 缓存是新鲜的，直接使用缓存
        if (cond) {
            try {
                if (!TextUtils.isEmpty(r)) {
                    handleResponse(Response.createResponse(r));
                } else {
                    // 缓存中没有数据，从网络取
                    postRequest(buildParams(type, courseSystemCode, listTypeSort, hasEnroll, rowSize, pageNo, version));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 缓存中有数据，直接用
            if (!TextUtils.isEmpty(r)) {
                // In the stale branch the cached body is delivered first and the network reply
                // later, so startFor can run twice for one load.
                handleResponse(Response.createResponse(r));
            }
            // 请求服务器更新缓存
            postRequest(buildParams(type, courseSystemCode, listTypeSort, hasEnroll, rowSize, pageNo, version));
        }
    }

    private RequestParams buildParams(String type, String courseSystemCode, String listTypeSort,
                                      String hasEnroll, String rowSize, int pageNo, String version) {
        // Arguments map to keys by position: type to courseType, courseSystemCode to gradeId,
        // listTypeSort to subjectId, hasEnroll to day, rowSize to time, pageNo to currPage,
        // version to isFirstLoading.
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("courseType", type);
        params.put("gradeId", courseSystemCode);
        params.put("subjectId", listTypeSort);
        params.put("day", hasEnroll);
        params.put("time", rowSize);
        params.put("currPage", pageNo);
        params.put("isFirstLoading", version);
        return params;
    }

    /**
     * Posts the item's course id as classIds with a fixed version value. The reply goes to the
     * controller passed in, not to the callback field.
     */
    public void fetchHomeworkByClass(final Controller controller, final SpeakHomeworkBeanNew item) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("classIds", item.getCourseId());
        params.put("version", "1.9.1");
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }

    /**
     * Same flow with classId and nickName, and again the reply goes to the controller passed in.
     */
    public void fetchByClassAndNickName(final Controller controller, String classId,
                                        String nickName) {
        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("classId", classId);
        params.put("nickName", nickName);
        String url = ApiRequestHelper.getRequestUrl("");
        post(url, params, new CachedResponseHandler(controller, url + params) {
            @Override
            public void saveResponse(Response response) {
                super.saveResponse(response);
                controller.startFor(response);
            }
        });
    }

    public void loadList(Controller controller, String type, String courseSystemCode, String listTypeSort,
                         String hasEnroll, String rowSize, int pageNo, String version) {
        // The controller must be stored before loadHomeworkList runs, because a fresh cache hit
        // calls handleResponse at once.
        this.callback = controller;
        loadHomeworkList(type, courseSystemCode, listTypeSort, hasEnroll, rowSize, pageNo, version);
    }

}
