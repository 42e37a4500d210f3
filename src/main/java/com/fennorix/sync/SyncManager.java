/*
 * Fetches configuration from a sync endpoint at startup, stores it in the local database, and then
 * tells a presenter when the app may continue. startSync posts the common and system request
 * parameters. On success, handleResponse hands the dictionary, service, parameter and api lists to
 * syncAll. syncAll writes services and params on the calling thread and runs dictionaries and apis
 * on two pooled worker threads. A separate thread waits on the two volatile flags those workers
 * clear, stores version numbers, user id and token in UserSession, and, when no newer app version
 * is offered, posts message 100 so the handler calls onDataReady and goHome. Every failure path
 * ends in showNetworkError or showRetry and resets the user identity to "-1".
 */
package com.fennorix.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.AppVersion;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiInfo;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.dao.DictInfo;
import com.fennorix.android.dao.ParamInfo;
import com.fennorix.android.dao.ServiceInfo;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.TextUtil;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.HttpManager;
import com.fennorix.http.net.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.litepal.crud.DataSupport;

/**
 * 同步的类
 */
public class SyncManager {
    // boolean  表示字典数据和api接口同步是否还在进行
    private volatile boolean dictSyncing = true;
    /**
     * Both flags start true and are cleared only inside syncAll: either directly when there is no
     * dictionary or api work, or by each worker after its save method returns. They are volatile
     * so the waiting thread in startSync sees a change made on a worker thread.
     */
    private volatile boolean apiSyncing = true;
    /**
     * A new cached pool is created on each syncAll call that has dictionary or api work, so the
     * two save tasks run at the same time.
     */
    private ExecutorService executor;
    /**
     * Receives every UI callback, both from the HTTP callbacks and from the handler.
     */
    private BasePresenter listener;
    //表示是否第一次进入APP
    private String firstEnterFlag;
    private Context context;
    public SyncManager(BasePresenter listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * the final step runs there rather than on the waiting thread. Only message code 100 is acted
     * on; any other code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    listener.onDataReady();
                    listener.goHome();
                    break;
                default:
            }
        }
    };

    /**
     * 同步系统参数服务接口和字典的方法
     */
    private void syncAll(final List<Map<String, String>> dicts, List<Map<String, String>> services, List<Map<String, String>> params, final List<Map<String, String>> apis) {
        // Services and params are written synchronously, so they are in the database before the
        // worker tasks are even started.
        if (!TextUtil.isListEmpty(services)) {
            saveServices(services, context);
        }
        if (!TextUtil.isListEmpty(params)) {
            saveParams(params);
        }
        // With neither dictionary nor api entries there is no worker to clear the flags, so both
        // are cleared here and the waiting thread stops at once. Each save method returns early on
        // a null or empty list and catches Exception itself, so its worker always reaches the line
        // that clears its flag.
        if (TextUtil.isListEmpty(dicts) && TextUtil.isListEmpty(apis)) {
            apiSyncing = false;
            dictSyncing = false;
        } else {
            executor = Executors.newCachedThreadPool();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    saveDicts(dicts);
                    dictSyncing = false;
                }
            });
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    saveApis(apis);
                    apiSyncing = false;
                }
            });
        }
    }

    /**
     * 开始同步的方法
     */
    public void startSync(String installTime) {
        // Without a network the request is never sent and only showNetworkError is called.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener.showNetworkError();
        } else {
            UserSession.initDevice(installTime);
            RequestParams params = ApiRequestHelper.addSystemParams(ApiRequestHelper.buildCommonParams());
            HttpManager.getInstance().post("https://m.sync.example/m/com_v2.do", params, new ActivityResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    listener.showLoading();
                    // Read in onStart, so the flag is already set when handleResponse or onFailure
                    // consult it.
                    firstEnterFlag = PrefsHelper.getString(context, "isFirstEnterApp", "0");
                }
                @Override
                public void handleResponse(Response response) {
                    // An unsuccessful response with result code "200" goes to onRelease for the
                    // app ids stu_release and school_release, while any other app id goes straight
                    // home without syncing. Any other result code is handled like a transport
                    // failure.
                    if (!response.isSucceed()) {
                        if ("200".equals(response.getResCode())) {
                            if ("stu_release".equals(UserSession.getAppId()) || "school_release".equals(UserSession.getAppId())) {
                                listener.onRelease(response);
                                listener.hideLoading();
                                UserSession.setUserIdentity("-1");
                            } else {
                                listener.goHome();
                            }
                        } else {
                            if (firstEnterFlag != null && "0".equals(firstEnterFlag)) {
                                listener.showNetworkError();
                            } else {
                                listener.showRetry();
                            }
                            listener.hideLoading();
                            UserSession.setUserIdentity("-1");
                        }
                    } else {
                        listener.showLoading();
                        Map<String, Object> appVersionMap = response.getMap("appVersion");
                        // The server versionCode is used when the appVersion map is non-empty;
                        // otherwise the local code is used, so the later comparison yields 0 and
                        // no update is offered.
                        String appVersion = "";
                        if (!TextUtil.isMapEmpty(appVersionMap)) {
                            appVersion = (String) appVersionMap.get("versionCode");
                        } else {
                            appVersion = UserSession.getAppVersionCode();
                        }
                        // The returned map is discarded here; the waiting thread calls getData
                        // again.
                        response.getData();
                        List<Map<String, String>> dicts = response.getListData("dictList");
                        List<Map<String, String>> services = response.getListData("serviceList");
                        List<Map<String, String>> params = response.getListData("paramList");
                        List<Map<String, String>> apis = response.getListData("apiList");
                        //开始保存数据
                        syncAll(dicts, services, params, apis);
                        // Presenter 判断版本之后显示还是隐藏升级页面
                        if (UserSession.getAppVersionCode().compareTo(appVersion) < 0) {
                            // Reached when the local version code sorts before the server's under
                            // String.compareTo, which compares character by character: local "1.2"
                            // against server "1.3" gives a negative result. An AppVersion is then
                            // built from the raw map values, each passed through String.valueOf,
                            // and handed to showUpdate together with the response.
                            AppVersion  version = new AppVersion() ;
                            version.setVersionCode(String.valueOf(appVersionMap.get("versionCode"))) ;
                            version.setSyc(String.valueOf(appVersionMap.get("syc"))) ;
                            version.setUrl(String.valueOf(appVersionMap.get("url"))) ;
                            version.setVersionName(String.valueOf(appVersionMap.get("versionName"))) ;
                            version.setVersionDes(String.valueOf(appVersionMap.get("versionDes"))) ;
                            listener.showUpdate(version,response);
                        }
                        // The thread spins until both worker flags are false, recomputes
                        // appVersion the same way as above and saves the sync versions. It sends
                        // 100 only when the local version is not older, for example local "1.3"
                        // against server "1.3" gives 0. When an update is offered, moving on is
                        // left to the presenter after showUpdate.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // 等待字典和api接口同步完成
                                while (apiSyncing || dictSyncing) {

                                }
                                Map<String, Object> sysMap = response.getData();
                                Map<String, Object> appVersionMap = response.getMap("appVersion");
                                String appVersion = "";
                                if (!TextUtil.isMapEmpty(appVersionMap)) {
                                    appVersion = (String) appVersionMap.get("versionCode");
                                } else {
                                    appVersion = UserSession.getAppVersionCode();
                                }
                                saveSyncVersions(sysMap, appVersion);
                                if (UserSession.getAppVersionCode().compareTo(appVersion) >= 0) {
                                    handler.sendEmptyMessage(100);
                                }
                            }
                        }.start();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Mirrors the non-"200" error branch of handleResponse: the choice of message
                    // depends on firstEnterFlag, then loading is hidden and the identity reset.
                    super.onFailure(statusCode, headers, responseBody, error);
                    if (firstEnterFlag != null && "0".equals(firstEnterFlag)) {
                        listener.showNetworkError();
                    } else {
                        listener.showRetry();
                    }
                    listener.hideLoading();
                    UserSession.setUserIdentity("-1");
                }
            });
        }

    }

    /**
     * 更新系统参数的方法
     */
    public void saveParams(List<Map<String, String>> params) {
        // Upserts by pKey. An unseen key gets a new ParamInfo row; for a known key only pVal is
        // updated, in every row with that key. The previous cursor is closed before the next
        // query, and the last one in finally. An exception ends the loop, and writes already made
        // stay in place.
        if (params == null || params.size() <= 0) {
            return;
        }
        Cursor found = null;
        try {
            for (Map<String, String> paramMap : params) {
                ParamInfo param = new ParamInfo();
                //判断数据库是否存在
                if (found != null) { found.close(); }
                found = DataSupport.findBySQL("select * from ParamInfo where pKey = ?", paramMap.get("pKey"));
                if (found.getCount() == 0) {
                    param.setpKey(paramMap.get("pKey"));
                    param.setpVal(paramMap.get("pVal"));
                    param.save();
                } else {
                    ContentValues values = new ContentValues();
                    values.put("pVal", paramMap.get("pVal"));
                    DataSupport.updateAll(ParamInfo.class, values, "pKey = ?", paramMap.get("pKey"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (found != null) {
                found.close();
            }
        }
    }

    /**
     * Unlike the other save methods, this builds a full ServiceInfo and either saves it or applies
     * all its fields through updateAll by pKey. Each entry whose write finished is collected, and
     * the list goes to ApiRequestHelper.saveServiceInfos even if an exception stopped the loop
     * early.
     */
    public void saveServices(List<Map<String, String>> services, Context context) {
        if (services == null || services.size() <= 0) {
            return;
        }
        List<ServiceInfo> serviceInfos = new ArrayList<>();
        ServiceInfo service;
        Cursor found = null;
        try {
            for (Map<String, String> serviceMap : services) {
                if (found != null) { found.close(); }
                found = DataSupport.findBySQL("select * from ServiceInfo where pKey = ?", serviceMap.get("pKey"));
                service = new ServiceInfo();
                service.setpVal(serviceMap.get("pVal"));
                service.setDes(serviceMap.get("des"));
                service.setpKey(serviceMap.get("pKey"));
                if (found.getCount() == 0) {
                    service.save();
                } else {
                    service.updateAll("pKey = ?", serviceMap.get("pKey"));
                }
                serviceInfos.add(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (found != null) {
                found.close();
            }
        }
        ApiRequestHelper.saveServiceInfos(serviceInfos, context);
    }

    public void saveSyncVersions(Map<String, Object> sysMap, String appVersion) {
        // Runs on the waiting thread after both workers finish. String.valueOf turns a missing key
        // into the text "null" before it is stored.
        UserSession.setUserId(String.valueOf(sysMap.get("userId")));
        UserSession.setParamVersion(String.valueOf(sysMap.get("paramVersion")));
        UserSession.setUserIdentity(String.valueOf(sysMap.get("userIdentity")));
        UserSession.setDictVersion(String.valueOf(sysMap.get("dictVersion")));
        UserSession.setAppVersion(appVersion);
        UserSession.setServiceVersion(String.valueOf(sysMap.get("serviceVersion")));
        UserSession.setApiVersion(String.valueOf(sysMap.get("apiVersion")));
        UserSession.setToken(String.valueOf(sysMap.get("token")));
    }

    /**
     * 保存接口信息的方法
     */
    public void saveApis(List<Map<String, String>> apis) {
        // Upserts by apiCode on a worker thread. A new code saves all four fields, while a known
        // code updates apiDesc, apiUrl and serviceName in every matching row.
        if (apis == null || apis.size() <= 0) {
            return;
        }
        Cursor found = null;
        try {
            for (Map<String, String> apiMap : apis) {
                if (found != null) { found.close(); }
                found = DataSupport.findBySQL("select * from ApiInfo where apiCode = ?", apiMap.get("apiCode"));
                ApiInfo api = new ApiInfo();
                if (found.getCount() == 0) {
                    api.setApiCode(apiMap.get("apiCode"));
                    api.setApiDesc(apiMap.get("apiDesc"));
                    api.setApiUrl(apiMap.get("apiUrl"));
                    api.setServiceName(apiMap.get("serviceName"));
                    api.save();
                } else {
                    ContentValues values = new ContentValues();
                    values.put("apiDesc", apiMap.get("apiDesc"));
                    values.put("apiUrl", apiMap.get("apiUrl"));
                    values.put("serviceName", apiMap.get("serviceName"));
                    DataSupport.updateAll(ApiInfo.class, values, "apiCode = ?", apiMap.get("apiCode"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (found != null) {
                found.close();
            }
        }
    }

    /**
     * 保存字典数据的方法
     */
    public void saveDicts(List<Map<String, String>> dicts) {
        // Upserts by dictCode on a worker thread, updating only dictVal for existing codes. This
        // runs in parallel with saveApis, and the dictSyncing flag is cleared only after this
        // returns.
        if (dicts == null || dicts.size() <= 0) {
            return;
        }
        Cursor found = null;
        try {
            for (Map<String, String> dictionaryMap : dicts) {
                if (found != null) { found.close(); }
                found = DataSupport.findBySQL("select * from DictInfo where dictCode = ?", dictionaryMap.get("dictCode"));
                DictInfo dictInfo = new DictInfo();
                if (found.getCount() == 0) {
                    dictInfo.setDictCode(dictionaryMap.get("dictCode"));
                    dictInfo.setDictVal(dictionaryMap.get("dictVal"));
                    dictInfo.save();
                } else {
                    ContentValues values = new ContentValues();
                    values.put("dictVal", dictionaryMap.get("dictVal"));
                    DataSupport.updateAll(DictInfo.class, values, "dictCode = ?", dictionaryMap.get("dictCode"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (found != null) {
                found.close();
            }
        }
    }
}
