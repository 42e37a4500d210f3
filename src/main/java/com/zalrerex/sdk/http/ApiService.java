/*
 * Holds process-wide HTTP clients for the live and playback service and wraps each endpoint in a
 * static helper. Two clients are built lazily from the annotated ZalrerexApi interface. The first
 * uses the stored token and partner id, and it is rebuilt whenever setAccessConfig or resetProxy
 * changes them. The second is built with an empty token and id -1 for requests sent without
 * credentials. setAppContext should run before the first request, because the context is handed to
 * the builder when a client is created. Each helper creates the call, subscribes the caller's
 * observer at once and returns the call.
 */
package com.zalrerex.sdk.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.zalrerex.sdk.module.NetWorkEntity;

import io.reactivex.q;
import io.reactivex.u;

import java.util.List;
import java.util.Map;

import okhttp3.aa;
import okhttp3.ac;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.l;

public class ApiService {

    /**
     * Partner id for the credential client; only values above zero count as configured in
     * isConfigured, and resetProxy sets it to -1.
     */
    private static int accessId;
    /**
     * Both getApi and getAnonApi assign this same constant again just before building, so a value
     * written here from outside does not survive the next client build.
     */
    public static String baseUrl = "https://open.talk-fun.com";
    /**
     * api carries the stored credentials and is replaced by setAccessConfig and resetProxy;
     * anonApi is created once and no method here clears it.
     */
    private static ZalrerexApi api = null, anonApi = null;
    /**
     * Read only when getApi builds a client, so a new value takes effect only because the callers
     * that set it also drop and rebuild api.
     */
    private static String accessToken = null;
    private static Context appContext = null;
    /**
     * Created on demand by getDisposables and set back to null by disposeAll.
     */
    private static io.reactivex.disposables.a compositeDisposable;

    interface ZalrerexApi {

        @GET
        q<ac> getRxRequest(@Url String url);

        @GET
        q<l<Void>> getRxRequestNoBody(@Url String url);

        /**
         * @param url
         * @param header 请求头
         * @return
         */
        @GET
        q<ac> getRxRequest(@Url String url, @HeaderMap Map<String, String> header);

        /** POST表单请求 */
        @FormUrlEncoded
        @POST
        q<ac> postRxRequest(@Url String url, @FieldMap Map<String, String> body);

        /** POST表单请求 */
        @FormUrlEncoded
        @POST
        q<l<Void>> postRequestNoBody(@Url String url, @FieldMap Map<String, String> body);

        /** POST JsonBody请求 */
        @Headers("Content-Type: application/json")
        @POST
        q<l<Void>> postRequestNoBody(@Url String url, @Body aa body);

        /**
         * 使用accessKey换token
         *
         * @param accessKey
         * @return
         */
        @GET
        q<ac> getTokenWithAccessKey(@Url String accessKey);

        /**
         * 直播详情
         *
         * @param token accessToken
         * @return
         */
        @GET("/live/init.php")
        q<ac> initLive(@Query("access_token") String token);

        /**
         * 回放详情
         *
         * @param token 鉴权token
         * @return
         */
        @GET("/live/playback.php")
        q<ac> initPlayback(@Query("callback") String callback, @Query("access_token") String token);

        /**
         * Same endpoint as the two-argument overload, plus a vodLive parameter; loadPlayback picks
         * this one only when vodLive is nonzero.
         */
        @GET("/live/playback.php")
        q<ac> initPlayback(@Query("callback") String callback, @Query("access_token") String token, @Query("vodLive") int vodLive);

        /**
         * 回放提问列表
         */
        @GET("/live/questions.php")
        q<ac> getPlaybackQuestionList(@Query("callback") String callback, @Query("access_token") String token,
                                               @Query("start_duration") int start_duration, @Query("end_duration") int end_duration);

        /**
         * 直播中获取提问列表
         *
         * @param token 鉴权token
         * @return
         */
        @GET("/live/questions.php")
        q<ac> getQuestionList(@Query("access_token") String token);

        /**
         * 获取命令
         *
         * @param token accessToken
         * @param page  页码
         * @return
         */
        @GET("/live/command.php")
        q<ac> getCommand(@Query("access_token") String token, @Query("page") int page);

        /**
         * 交互
         *
         * @param action
         * @param content
         * @param token
         * @return
         */
        @GET("/live/interaction.php")
        q<ac> interaction(@Query("action") String action, @Query("content") String content, @Query("access_token") String token);

        /**
         * 签到
         *
         * @param token
         * @param action
         * @param signId
         * @return
         */
        @GET("/live/sign.php")
        q<ac> sign(@Query("access_token") String token,
                                   @Query("action") String action,
                                   @Query("signId") String signId);

        /**
         * 投票
         *
         * @param token
         * @param option
         * @param action vote
         * @param vid
         * @return
         */
        @GET("/live/vote.php")
        q<ac> vote(@Query("vid") String vid, @Query("action") String action, @Query("option") String option, @Query("access_token") String token);

        /**
         * 获取直播事件
         *
         * @param type
         * @param token accessToken
         * @param st
         */
        @GET("/live/liveEvent.php")
        q<ac> getLiveEvent(@Query("type") String type, @Query("access_token") String token, @Query("st") int st);

        /**
         * 赠送鲜花
         *
         * @param act
         * @param token
         * @return
         */
        @GET("/live/flower.php")
        q<ac> sendFlower(@Query("act") String act, @Query("access_token") String token);

        /**
         * 获取线路
         *
         * @param act
         * @param pullurl 拉流的地址
         * @return
         */
        @GET("/live/network.php")
        q<NetWorkEntity> getOperators(@Query("act") String act, @Query("pullUrl") String pullurl, @Query("version") int version, @Query("access_token") String token);

        /**
         * 设置线路
         *
         * @param act
         * @param type       运营商
         * @param sourceName 流地址
         * @param access_token
         * @return
         */
        @GET("/live/network.php")
        q<ac> setOperator(@Query("act") String act, @Query("type") String type, @Query("sourceName") String sourceName, @Query("access_token") String access_token);
    }

    /**
     * 加载命令
     *
     * @param accessToken token
     * @param page        页码
     * @param observer
     */
    public static q<ac> loadCommand(String accessToken, int page, u<ac> observer) {
        // Every public request helper below has this shape: take the call from a client, chain
        // b(...) and a(...) with the arguments shown, subscribe the observer, then return the
        // unchained call object rather than the chained one.
        q<ac> api = getApi().getCommand(accessToken, page);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;

    }

    /**
     * 加载token
     *
     * @param accessKey
     * @param observer
     */
    public static q<ac> loadAccessToken(String accessKey, u<ac> observer) {
        // The accessKey argument is used as the whole request address through @Url, not as a query
        // value.
        q<ac> api = getApi().getTokenWithAccessKey(accessKey);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;

    }

    /**
     * 加载回放
     *
     * @param callback
     * @param observer
     */
    public static q<ac> loadPlayback(String callback, String access_token, int vodLive, u<ac> observer) {
        q<ac> observable;
        // With vodLive 0 the parameter is left out of the query; any other value, e.g. 1, is sent
        // as vodLive=1 through the three-argument overload.
        if (vodLive == 0) {
            observable = getApi().initPlayback(callback, access_token);
        } else {
            observable = getApi().initPlayback(callback, access_token, vodLive);
        }

        observable.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return observable;
    }

    /**
     * 发送提问
     *
     * @param token
     * @param content
     * @param observer
     */
    @SuppressLint("CheckResult")
    public static q<ac> sendQuestion(String token, String content, u<ac> observer) {
        // Sends action=question, with the text as content, to the interaction endpoint.
        q<ac> api = getApi().interaction("question", content, token);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;

    }

    /**
     * 发送投票
     *
     * @param vid
     * @param option
     * @param token
     * @param observer
     */
    public static q<ac> sendVote(String vid, String option, String token, u<ac> observer) {
        q<ac> api = getApi().vote(vid, "vote", option, token);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 发送post请求
     *
     * @param body
     * @param observer
     * @return
     */
    public static q<ac> postRequest(String url, Map<String, String> body, u<ac> observer) {
        // Uses the client without credentials, so this works before setAccessConfig and is
        // unaffected by resetProxy.
        q<ac> api = getAnonApi().postRxRequest(url, body);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 发送post请求
     *
     * @param body
     * @param observer
     * @return
     */
    public static q<l<Void>> postJsonRequest(String url, aa body, u<l<Void>> observer) {
        // The body is sent with the Content-Type declared on the interface method, and the
        // response is typed as l<Void>, the same as in loadRxRequestNoBody.
        q<l<Void>> api = getAnonApi().postRequestNoBody(url, body);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }


    /**
     * 设置application context
     *
     * @param context
     */
    public static void setAppContext(Context context) {
        // Only the first call stores a context; later calls are ignored, even with a different
        // one. The application context is kept rather than the argument, so an Activity passed in
        // is not held here.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * 设置token
     *
     * @param token
     * @param partnerId
     */
    public static void setAccessConfig(String token, int partnerId) {
        // Both fields must be set before api is cleared, because getApi reads them while building.
        // Example: setAccessConfig("t1", 12) makes isConfigured true, and later getApi requests go
        // through a client built with t1 and 12.
        accessToken = token;
        accessId = partnerId;
        api = null;
        api = getApi();
    }

    public static void setIpList(List<List<String>> ips) {
        // A null list leaves the host list already held by RetrofitGenerator unchanged.
        if (ips == null) {
            return;
        }
        RetrofitGenerator.setIpList(ips);
    }

    public static boolean isConfigured() {
        // Both parts must hold: a null or empty token, or an id of 0 or below (such as the -1 left
        // by resetProxy), reports unconfigured.
        return !TextUtils.isEmpty(accessToken) && accessId > 0;
    }

    /**
     * 加载直播详情
     *
     * @param token
     * @param observer
     */
    public static q<ac> initLive(String token, u<ac> observer) {
        q<ac> api = getApi().initLive(token);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 获取直播事件
     *
     * @param token
     * @param st
     * @param observer
     */
    public static q<ac> loadLiveEvent(String token, String access_token, int st, u<ac> observer) {
        // The first argument, named token, fills the type query parameter, and access_token fills
        // access_token.
        q<ac> api = getApi().getLiveEvent(token, access_token, st);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 签到
     *
     * @param access_token
     * @param signId
     * @param observer
     */
    public static q<ac> sendSign(String access_token, String signId, u<ac> observer) {
        q<ac> api = getApi().sign(access_token, "sign", signId);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 切换运营商
     *
     * @param type         线路类型
     * @param sourceName   线路地址
     * @param access_token
     * @param observer
     */
    public static q<ac> setOperator(String type, String sourceName, String access_token, u<ac> observer) {
        // Sends act=get to the network endpoint; loadOperators uses the same path with act=list.
        q<ac> api = getApi().setOperator("get", type, sourceName, access_token);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 清除缓存的token和partnerId
     */
    public static void resetProxy() {
        com.zalrerex.utils.LogUtil.log("ApiServer", "取消代理");
        // Clears the credentials and rebuilds api at once, so later requests use a client built
        // with a null token and id -1, and isConfigured returns false.
        accessToken = null;
        accessId = -1;
        api = null;
        api = getApi();
    }

    public static io.reactivex.disposables.a getDisposables() {
        if (compositeDisposable == null) {
            // The second null test, made while holding the lock, stops a thread that waited for
            // the lock from replacing a container another thread has just created.
            synchronized (io.reactivex.disposables.a.class) {
                if (compositeDisposable == null) {
                    compositeDisposable = new io.reactivex.disposables.a();
                }
            }
        }

        return compositeDisposable;
    }

    /**
     * 加载直播中的提问列表
     *
     * @param token
     * @param observer
     */
    public static q<ac> loadQuestionList(String token, u<ac> observer) {
        q<ac> api = getApi().getQuestionList(token);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 加载线路
     *
     * @param url
     * @param observer
     */
    public static q<NetWorkEntity> loadOperators(String url, String token, u<NetWorkEntity> observer) {
        // act is list and version is 2 on every call, and url fills the pullUrl parameter; the
        // result is typed as NetWorkEntity rather than raw.
        q<NetWorkEntity> api = getApi().getOperators("list", url, 2, token);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 送花
     *
     * @param token
     * @param observer
     */
    public static q<ac> sendFlower(String token, u<ac> observer) {
        q<ac> api = getApi().sendFlower("send", token);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 网络请求中断
     */
    public static void disposeAll() {
        // Calls a() on the held container and then drops it; the next getDisposables call creates
        // a new container, so nothing in the old one carries over.
        if (compositeDisposable != null) {
            compositeDisposable.a();
            compositeDisposable = null;
        }
    }

    private static ZalrerexApi getApi() {
        if (api == null) {
            synchronized (ApiService.class) {
                if (api == null) {
                    baseUrl = "https://open.talk-fun.com";
                    // The client captures appContext, baseUrl, accessToken and accessId as they
                    // stand now; a later token change applies only after api is set back to null.
                    api = RetrofitGenerator.build(appContext, baseUrl, accessToken, accessId).create(ZalrerexApi.class);
                }
            }
        }

        return api;
    }

    /**
     * url会自动拼接baseUrl
     *
     * @param url
     * @param observer
     * @return
     */
    public static q<ac> loadRxRequest(String url, u<ac> observer) {
        // Uses the credential client, unlike loadRxRequestNoBody and the post helpers, which use
        // the client without credentials.
        q<ac> api = getApi().getRxRequest(url);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }

    /**
     * 获得匿名api
     *
     * @return
     */
    private static ZalrerexApi getAnonApi() {
        // Built once with an empty token and id -1 and never cleared, so it keeps whatever
        // appContext held when it was first used.
        if (anonApi == null) {
            baseUrl = "https://open.talk-fun.com";
            anonApi = RetrofitGenerator.build(appContext, baseUrl, "", -1).create(ZalrerexApi.class);
        }

        return anonApi;
    }

    /**
     * url会自动拼接baseUrl
     *
     * @param url
     * @param observer
     * @return
     */
    public static q<l<Void>> loadRxRequestNoBody(String url, u<l<Void>> observer) {
        q<l<Void>> api = getAnonApi().getRxRequestNoBody(url);
        api.b(io.reactivex.f.a.a())
                .a(io.reactivex.a.b.a.a())
                .subscribe(observer);
        return api;
    }
}
