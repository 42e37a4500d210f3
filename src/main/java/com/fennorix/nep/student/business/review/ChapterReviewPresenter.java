/*
 * Drives the review screen: it builds request parameters, calls the review and video-token
 * services, and turns their Response objects into calls on the attached ChapterReviewView. Each
 * load method gives the service a Controller. Its start shows a loading dialog, its stop cancels
 * it, its startFor reads the result, and its stopFor passes the response to ResponseHandler with
 * the stored context. The chapter list comes from the local cache when the caller's section
 * version matches the server's, and from the fresh response otherwise. The sectionVersion field
 * persists between calls and is sent with every chapter request.
 */
package com.fennorix.nep.student.business.review;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.fennorix.android.base.mvpbase.BasePresenter;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.nep.student.base.listener.Controller;
import com.fennorix.nep.student.bean.ChapterBean;
import com.fennorix.nep.student.business.weekpass.learnknowhowlist.VideoTokenApi;
import com.fennorix.nep.student.utils.CacheManager;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.ResponseHandler;

import java.util.Map;

/**
 * Description:复习模块presenter
 */
public class ChapterReviewPresenter extends BasePresenter<ChapterReviewView> {
    /**
     * Used for ResponseHandler, the preferences write and the cache lookup, and held for the
     * presenter's lifetime.
     */
    private Context context;
    private ReviewRequest chapterRepository ;
    private VideoTokenApi knowHowService;
    /**
     * Sent as the sectionVersion parameter. It starts at 0 and keeps the last parsed value when a
     * later call passes an empty sixth argument.
     */
    private int sectionVersion;

    public ChapterReviewPresenter(Context context) {
        this.context=context;
        chapterRepository = new ReviewRequest();
        knowHowService = new VideoTokenApi();
    }

    public void showLoading() {
        if (getView() != null) {
            getView().showLoadingDialog("");
        }
    }

    /**
     * @param videoSystemCode 获得视频的资源访问凭证
     */
    public void loadVideoAccess(String videoSystemCode) {
        VideoTokenApi.VideoTokenRequest request = new VideoTokenApi.VideoTokenRequest(videoSystemCode);
        if (knowHowService != null) {
            knowHowService.requestVideoToken(request, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // A failed response while the view is attached produces a toast with the
                    // server's message instead.
                    if (response.isSucceed() && isViewAttached()) {
                        // String.valueOf turns a missing key into the text "null" rather than a
                        // null reference, so the view always receives two strings.
                        String accessToken = String.valueOf(response.getData().get("access_token"));
                        String systemCode = String.valueOf(response.getData().get("videoSystemCode"));
                        getView().showVideoAccess(accessToken, systemCode);
                    } else if (isViewAttached()) {
                        getView().showToastMessage(response.getResMsg());
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }

    /**
     * Expects at least six entries, mapped in order to gradeId, subjectId, teaVersion, currPage,
     * pageSize and the section version the caller already holds. Empty or null entries among the
     * first five are left out of the parameters. The same array is also passed on to
     * requestReviewData.
     */
    public void loadChapters(final String... args) {

        final RequestParams requestParams = ApiRequestHelper.buildCommonParams();
        if (!TextUtils.isEmpty(args[0])) {
            requestParams.put("gradeId", args[0]);
        }
        if (!TextUtils.isEmpty(args[1])) {
            requestParams.put("subjectId", args[1]);
        }
        if (!TextUtils.isEmpty(args[2])) {
            requestParams.put("teaVersion", args[2]);
        }
        if (!TextUtils.isEmpty(args[3])) {
            requestParams.put("currPage", args[3]);
        }
        if (!TextUtils.isEmpty(args[4])) {
            requestParams.put("pageSize", args[4]);
        }
        if (!TextUtils.isEmpty(args[5])) {
            // The parameter sent is one less than the caller's value, so "3" sends 2. A
            // non-numeric value throws NumberFormatException.
            sectionVersion = Integer.parseInt(args[5]) - 1;
        }
        requestParams.put("sectionVersion", sectionVersion);

        chapterRepository.requestReviewData(new Controller<Response>() {
            @Override
            public void start() {
                showLoading();
            }

            @Override
            public void startFor(Response response) {
                // A null or failed response, or a detached view, ends here, and the error is shown
                // only if a view is still attached.
                if (response == null || !response.isSucceed() || getView() == null) {
                    if (getView() != null) {
                        getView().showError();
                    }
                    return;
                }
                String sv = (String) response.getData().get("sectionVersion");
                // The server's version is saved before any comparison, so it can be read from
                // preferences later.
                PrefsHelper.putString(context, "mSectionVersion", sv);
                // Compares the caller's raw sixth argument, not the decremented parameter, with
                // the server value. If the caller sends "3" and the server returns "3", nothing
                // has changed and the cached list is used.
                if (args[5].equals(response.getData().get("sectionVersion"))) {
                    //章节没有更新，获取本地缓存数据
                    String strUrl = ApiRequestHelper.getRequestUrl("");
                    // The cache key is the base request URL plus the string form of the parameters
                    // built above, passed through CommonUtils.removeUserParams. It therefore
                    // depends on every parameter, including the decremented sectionVersion.
                    String json = CacheManager.getInstance(context).getAsString(CommonUtils.removeUserParams(strUrl + String.valueOf(requestParams)));
                    // An empty cache entry shows nothing, neither chapters nor an error.
                    if (!TextUtils.isEmpty(json)) {
                        Response response1 = Response.createResponse(json);
                        if (response1 != null) {
                            if (response1.isSucceed() && getView() != null) {
                                Gson gson = new Gson();
                                ChapterBean chapterBean = gson.fromJson(response1.getJson(), ChapterBean.class);
                                if (chapterBean != null) {
                                    getView().showChapters(chapterBean);
                                }
                            }
                        } else {
                            if (getView() != null) {
                                getView().showError();
                            }
                        }
                    }
                } else {
                    // The version changed, so the chapter list is parsed straight from this
                    // response's JSON.
                    Gson gson = new Gson();
                    ChapterBean chapterBean =gson.fromJson(response.getJson(), ChapterBean.class);
                    if (chapterBean != null) {
                        getView().showChapters(chapterBean);
                    }
                }
            }

            @Override
            public void stop() {
                hideLoading();
            }

            @Override
            public void stopFor(Response response) {
                ResponseHandler.handleResponse(context, response);
            }
        }, args);
    }

    public void hideLoading() {
        if (getView() != null) {
            getView().cancelLoadingDialog();
        }
    }

    /**
     * Fetches one section by id and reports it back with the caller's list position, so the view
     * can update that entry.
     */
    public void loadSection(String sectionId, final int position) {
        if (knowHowService != null) {
            knowHowService.requestVideoTokenById(sectionId, new Controller<Response>() {
                @Override
                public void start() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog("");
                    }
                }

                @Override
                public void startFor(Response response) {
                    // On failure the server message is shown as a toast; a null response or a
                    // detached view shows nothing.
                    if (response == null || !response.isSucceed() || getView() == null) {
                        if (response != null && getView() != null) {
                            getView().showToastMessage(response.getResMsg());
                        }
                        return;
                    }
                     Gson gson = new Gson();
                    // The section arrives as a generic map. Serializing it back to JSON and
                    // parsing that JSON turns it into a typed SectionsEntity.
                    Map<String, Object> section = (Map<String, Object>) response.getData().get("section");
                    ChapterBean.DataEntity.SectionsEntity sectionsBean = new Gson().fromJson(gson.toJson(section), ChapterBean.DataEntity.SectionsEntity.class);
                    if (sectionsBean != null) {
                        getView().showSection(sectionsBean, position);
                    }
                }

                @Override
                public void stop() {
                    if (isViewAttached()) {
                        getView().cancelLoadingDialog();
                    }
                }

                @Override
                public void stopFor(Response response) {
                    ResponseHandler.handleResponse(context, response);
                }
            });
        }
    }
}
