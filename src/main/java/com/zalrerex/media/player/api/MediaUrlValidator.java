/*
 * Asks a remote portal whether a media URL is usable and passes the answer to the caller's
 * callback. validateUrl wraps the URL in JSON and URL-encodes it. It signs the app id, command,
 * params and timestamp together with the app secret. It then posts these fields through HttpClient
 * with a ValidateCallback built around the caller's callback.
 */
package com.zalrerex.media.player.api;

import com.zalrerex.media.player.config.SdkConfig;
import com.zalrerex.media.player.http.HttpClient;
import com.zalrerex.media.player.stats.SignUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云课视频标签可用性校验接口调用类
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class MediaUrlValidator {
    //请求路径
    private static String portalUrl = "http://mediacloud.talk-fun.com/api/sdk/portal.php";
    //检测服务器地址可访问接口
    private static String validateCmd = "media.url.validate";

    //返回结果的接口
    public interface ResultCallback {
        /**
         * 云课视频标签可用性校验结果回调
         *
         * @param res     云课视频标签可用性校验成功返回值
         */
        void onUrlValidated(String res);
    }

    /**
     * @param url      验证路径
     * @param callback 完成回调
     */
    public static void validateUrl(String url, ResultCallback callback) {
        //大于10位时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();

        try {
            JSONObject j = new JSONObject();
            j.put("url", url);
            // The same encoded string is both signed and posted, so the signature covers exactly
            // what is sent.
            String params = URLEncoder.encode(j.toString());
            // The sign input joins each key name with its value in alphabetical key order, then
            // appends the secret. For appid A, params P and timestamp T it reads
            // "appidAcmdmedia.url.validateparamsPtimestampT" followed by the secret.
            sb.append("appid")
                    .append(SdkConfig.appId)
                    .append("cmd")
                    .append(validateCmd)
                    .append("params")
                    .append(params)
                    .append("timestamp")
                    .append(timestamp)
                    .append(SdkConfig.appSecret);
            String sign = SignUtils.sign(sb.toString());
            //http请求参数build
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("appid", SdkConfig.appId);
            paramsMap.put("cmd", validateCmd);
            paramsMap.put("params", params);
            paramsMap.put("sign", sign);
            paramsMap.put("timestamp", timestamp);
            HttpClient.post(portalUrl, paramsMap, new ValidateCallback(callback));
        } catch (JSONException e) {
            // A JSONException skips the post, so the callback is never invoked for this call.
            e.printStackTrace();
        }
    }
}
