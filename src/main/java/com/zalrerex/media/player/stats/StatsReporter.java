/*
 * Reports media playback statistics. The static sendVisitorStats posts one signed visitor record.
 * Instances hold the current session's URL, status, type and id and send them as a GET query, but
 * only while enabled. Only startSession or startSessionDetailed set that flag, and stop clears it.
 * As a result, startReporting does nothing before a session starts; otherwise it schedules a
 * StatsTask on a single thread.
 */
package com.zalrerex.media.player.stats;

import android.text.TextUtils;

import com.zalrerex.media.player.config.SdkConfig;
import com.zalrerex.media.player.http.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class StatsReporter {
    // 统计数据发送地址
    private static String statsUrl = "http://log.talk-fun.com/stats/media.html";

    private String videoUrl = "";
    // Sent as playerStatus: session starts set it to 1 and reportStopped sets it to 0.
    private int playerStatus;
    private int type = 0;
    private String vdoId = "0";
    private ScheduledExecutorService scheduler;
    private boolean enabled = false;

    /**
     * 访客初始化接口
     *
     * @param videoUrl 流地址
     */
    public static void sendVisitorStats(String videoUrl) {
        // vtype is 1 when SdkConfig.useFirstVideoType is set, otherwise 2.
        int vtype = SdkConfig.useFirstVideoType ? 1 : 2;
        //大于10位时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();

        try {
            JSONObject j = new JSONObject();
            j.put("url", videoUrl);
            j.put("vtype", vtype);
            j.put("deviceId", SdkConfig.deviceId);
            String params = URLEncoder.encode(j.toString());
            // Uses the same key-value signing layout as media URL validation. The cmd key and its
            // value are written as one literal that matches the posted cmd.
            sb.append("appid")
                    .append(SdkConfig.appId)
                    .append("cmdstats.visitor")
                    .append("params")
                    .append(params)
                    .append("timestamp")
                    .append(timestamp)
                    .append(SdkConfig.appSecret);
            String sign = SignUtils.sign(sb.toString());
            //http请求参数build
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("appid", SdkConfig.appId);
            paramsMap.put("cmd", "stats.visitor");
            paramsMap.put("params", params);
            paramsMap.put("sign", sign);
            paramsMap.put("timestamp", timestamp);
            // ProxyHelper here only discards the response.
            HttpClient.post("http://mediacloud.talk-fun.com/api/sdk/portal.php", paramsMap, new ProxyHelper());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void sendStats() {
        if (!enabled) return;
        StringBuilder url = new StringBuilder(statsUrl);
        try {
            String currentVideoUrl = videoUrl;
            // A null videoUrl also skips encoding, and StringBuilder then appends the text "null";
            // an empty one gives "url=" with nothing after it. For example, "a/b c" is sent as
            // a%2Fb+c.
            if (!TextUtils.isEmpty(videoUrl)) {
                currentVideoUrl = URLEncoder.encode(videoUrl, "utf-8");
            }
            url.append("?url=").append(currentVideoUrl)
                    .append("&appId=").append(SdkConfig.appId)
                    .append("&playerStatus=").append(playerStatus)
                    .append("&uuid=").append(SdkConfig.deviceId)
                    .append("&type=").append(type)
                    .append("&vdoid=").append(vdoId);
            HttpClient.get(url.toString(), null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public final void startReporting() {
        if (!enabled) return;
        // Shuts down any earlier scheduler so repeated calls never leave two periodic tasks
        // running.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        // 启动统计发送线程
        scheduler = Executors.newScheduledThreadPool(1);
        // The first run comes after 1 s, then each later run 60 s after the previous one finishes.
        scheduler.scheduleWithFixedDelay(new StatsTask(this), 1000, 60 * 1000, TimeUnit.MILLISECONDS);
    }

    // Sends one report with status 0 right away, leaving the scheduler and the enabled flag as
    // they are.
    public final void reportStopped(int sequenceNumber) {
        playerStatus = 0;
        sendStats();
    }

    public final void startSession(String videoUrl, int type) {
        this.videoUrl = videoUrl;
        this.playerStatus = 1;
        enabled = true;
    }

    // Unlike startSession, this also sets the type and vdoid fields sent with each report.
    public final void startSessionDetailed(String videoUrl, int type, int videoType, String vdoId) {
        this.videoUrl = videoUrl;
        this.playerStatus = 1;
        this.type = videoType;
        this.vdoId = vdoId;
        enabled = true;
    }

    public final void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    public final void setPlayerStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    // After this, sendStats and startReporting return at once until a new session starts.
    public final void stop() {
        stopScheduler();
        enabled = false;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
