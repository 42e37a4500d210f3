/*
 * Runs in the background when started: on creation it classifies the screen by pixel height into a
 * size level and asks the server for the current splash image at that level. When the reply names
 * an image id other than "0" that also differs from the id stored in UserSession, the service
 * stores the new id. It then hands a download URL and the id to ImageDownloadTask together with
 * stopHandler; any message that handler receives stops the service. Binding is not supported, so
 * the service is driven only through startService, as FormalSplashActivity does.
 */
package com.fennorix.nep.student.business.pageandlogin.defaultpage;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.bean.Response;
import com.fennorix.android.dao.ApiRequestHelper;
import com.fennorix.android.http.CallbackResponseHandler;
import com.fennorix.android.util.UserSession;
import com.fennorix.core.HttpManager;
import com.fennorix.nep.student.utils.CommonUtils;
import com.fennorix.nep.student.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class AppWellComeService extends Service {

    private String categoryId;
    private String imageSizeLevel;

    /**
     * Created while the service object is constructed on the main thread, so it is tied to the
     * main looper; any message, whatever its content, ends the service with stopSelf.
     */
    private Handler stopHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           AppWellComeService.this.stopSelf();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //Default categoryId is "0";
        categoryId = "0";

        //获取屏幕像素点的高度
        DisplayMetrics metrics = CommonUtils.getDisplayMetrics(AppWellComeService.this);
        int heihgt = metrics.heightPixels;
        Logger.logInfo(""+heihgt+"*"+metrics.widthPixels);
        // Height to size level: exactly 1280 gives "2", anything smaller "1", anything larger "3";
        // e.g. a 1080x1920 portrait screen gives "3". FormalSplashActivity.initImageOptions
        // applies the same thresholds.
        if(heihgt == 1280){
            imageSizeLevel = "2";
        }else if(heihgt < 1280){
            imageSizeLevel = "1";
        }else{
            imageSizeLevel = "3";
        }
        loadSplashImage(categoryId,imageSizeLevel);
    }

    /**
     * 加载启动页的图片资源
     * @param categoryId
     * @param size
     */
    private void loadSplashImage(String categoryId,String size) {

        RequestParams params = ApiRequestHelper.buildCommonParams();
        params.put("", categoryId);
        params.put("imageSize", size);

        // 发送请求
        HttpManager.getInstance().post(
                ApiRequestHelper.getRequestUrl(""), params,
                new CallbackResponseHandler(null) {
                    @Override
                    public void handleResponse(Response hmsResponse) {

                        // A reply that is not a success is ignored here; transport failures go to
                        // onFailure, which only logs.
                        if (hmsResponse.isSucceed()) {
                            //如果成功,提取服务器返回的图片编号
                            final String  resId = hmsResponse.getData().get("resId")+"" ;
                            // An id of "0" is skipped, and so is an id equal to the stored one, so
                            // a download starts only for a new id.
                            if(!"0".equals(resId)){

                                try{
                                if(!resId.equals(UserSession.getAppSplashResId())){
                                    // 只有服务器端返回的图片编号与保存到本地的编号不同时，才获取新的资源
                                    Map<String, String> params = new HashMap<>();
                                    params.put("imgId",resId);
                                    String url = ApiRequestHelper.buildRequestUrl("",params);
                                    //将图片的编号保存在本地
                                    UserSession.setAppSplashResId(resId);
                                    // The new id is saved before the download starts, so a later
                                    // launch that receives the same id skips the download whatever
                                    // this task's outcome; FormalSplashActivity.initData looks up
                                    // the cached file by this saved id.
                                    new ImageDownloadTask(stopHandler).execute(url,resId);
                                }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                           }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {
                        Logger.logInfo("");
                    }
                });
    }

}
