/*
 * Takes over uncaught exceptions for the whole process: the constructor installs the instance as
 * the default handler and keeps the previous one. On a crash, uncaughtException calls handleCrash,
 * which wipes the saved login preferences, broadcasts a logout action, clears the image loader's
 * memory and disk caches, shows a toast from a helper thread and starts an asynchronous upload of
 * the stack trace. The crashed thread then sleeps three seconds and shuts the app down, while the
 * upload callbacks also kill the process when the request ends, so whichever comes first ends it.
 */
package com.fennorix.nep.student.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.ActivityResponseHandler;
import com.fennorix.android.http.HttpClientHelper;
import com.fennorix.android.bean.Response;
import com.fennorix.android.util.PrefsHelper;
import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.R;
import com.fennorix.nep.student.app.GlobalApplication;

import org.apache.http.Header;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;
    private ImageLoader imageLoader;
    private Context context = null;
    
    /**
     * Creating an instance registers it at once; the handler it replaces is saved first so a crash
     * it declines can still be passed on. A second instance would save the first one as its
     * fallback.
     */
    public CrashHandler(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        imageLoader = ImageLoader.getInstance();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void sendLogoutBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.edu.action.broadcast.logout");
        context.sendBroadcast(intent);
    }

    /**
     * Returns false only for a null throwable; otherwise it returns true as soon as the upload is
     * queued, without waiting for the server's answer.
     */
    private boolean handleCrash(Throwable throwable) {
        if (throwable == null) {
            return false;
        }

        //注销操作
        PrefsHelper.putString(context, "account", "");
        // Together with the account line above, these reset the stored credentials and mark the
        // user as logged out (identity "-1", login flag "0") before the logout broadcast goes out.
        PrefsHelper.putString(context, "password", "");
        PrefsHelper.putString(context, "userIdentity", "-1");
        PrefsHelper.putString(context, "islogin", "0");
        sendLogoutBroadcast();
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        //进行提示操作

        new Thread() {
            @Override
            public void run() {
                // Toast needs a Looper on the calling thread; prepare creates one for this new
                // thread and loop keeps it running so the toast can show while the crashed thread
                // waits.
                Looper.prepare();
                Toast.makeText(context, context.getResources().getString(R.string.coming_soon), Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();


        //进行崩溃日志上传
        uploadCrashLog(throwable);
        return true;
    }

    private void uploadCrashLog(Throwable throwable) {
        StringBuffer buffer = new StringBuffer();
        // The report is the message followed by every stack frame's text, joined with no
        // separator; a null message is appended as the text "null".
        buffer.append(throwable.getMessage());
        StackTraceElement[] traceElements = throwable.getStackTrace();
        for (StackTraceElement stackTraceElement : traceElements) {
            buffer.append(stackTraceElement.toString());
        }
        RequestParams commonParams = ApiRequestHelper.buildCommonParams();
        commonParams.put("appId",UserSession.getAppId());
        commonParams.put("deviceId",UserSession.getDeviceId());
        commonParams.put("userId",UserSession.getUserId());
        commonParams.put("versionCode",UserSession.getAppVersionCode());
        commonParams.put("osVersion",UserSession.getOsVersion());
        commonParams.put("devModel",UserSession.getDeviceModel());
        commonParams.put("netType",UserSession.getNetType());
        commonParams.put("token",UserSession.getToken());
        commonParams.put("content",buffer.toString().replaceAll("'"," "));
        Logger.logInfo(ApiRequestHelper.getRequestUrl(""));
        //将崩溃日志上传到服务器端
        HttpClientHelper.post(ApiRequestHelper.getRequestUrl(""), commonParams, new ActivityResponseHandler() {
            // Success and failure both kill the process; if the response is slower than the
            // three-second wait in uncaughtException, that path ends the process first and neither
            // callback runs.
            @Override
            public void handleResponse(Response response) {
                Logger.logInfo("崩溃日志上传结果：" + response.getJson());
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
            @Override
            public void onFailure(int arg0, Header[] headers, byte[] arg1, Throwable arg2) {
                super.onFailure(arg0, headers, arg1, arg2);
                Logger.logInfo("崩溃日志上传结果：" + arg2.getMessage());
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        });
    }

    @Override
	public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        try {
            // Delegates to the saved handler only when handleCrash declines and a saved handler
            // exists; a declined crash with no saved handler still takes the shutdown path.
            if (!handleCrash(throwable) && defaultHandler != null) {
                //没有处理时交由系统处理
            	defaultHandler.uncaughtException(thread, throwable);
            } else {
                //停止程序运行
                try {
                    // The pause gives the toast and the upload time to run before the app's own
                    // exit routine and the process kill.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Log.e("CrashHandler", "Error : ", e);
                }
                GlobalApplication.getInstance().exit();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        } catch (Exception e) {
            // An exception thrown while handling is only printed, and this method then returns
            // without killing the process.
            e.printStackTrace();
        }
    }
}
