/*
 * Turns screen views and events into Piwik tracking URLs and sends each as a GET request on a
 * single background thread. A hit's query is built on the caller's thread from the site id, the
 * current user id and the call's parameters; only the network request runs on the dispatcher, and
 * failures are logged, not thrown.
 */
package com.fennorix.behaviorlib.piwik;

import com.fennorix.behaviorlib.piwik.event.TrackingEvent;
import com.fennorix.behaviorlib.piwik.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends screen views and events to a Piwik server, one GET request per hit, on a background
 * thread.
 */
public class Tracker {

    private static final String TAG = "PiwikTracker";

    private final URL apiUrl;
    private final int siteId;
    private final String appName;
    private String userId;
    /**
     * One worker thread, so hits are requested one at a time in the order they were sent.
     */
    private final ExecutorService dispatcher = Executors.newSingleThreadExecutor();

    Tracker(URL apiUrl, int siteId, String appName) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.appName = appName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 页面访问
     *
     * @param path  页面路径，如 "Activity"
     * @param title 页面标题
     */
    public void trackScreen(String path, String title) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("url", "http://" + appName + "/" + path + "/" + title);
        params.put("action_name", title);
        send(params);
    }

    /**
     * 事件
     */
    public void trackEvent(String category, String action, String name) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("e_c", category);
        params.put("e_a", action);
        params.put("e_n", name);
        send(params);
    }

    /**
     * Builds the hit: idsite, rec=1, the user id when set, then the given parameters.
     */
    TrackingEvent buildEvent(Map<String, String> params) throws MalformedURLException {
        StringBuilder query = new StringBuilder();
        // rec=1 is what tells Piwik to record the request; idsite picks the site.
        query.append("idsite=").append(siteId).append("&rec=1");
        if (userId != null) {
            query.append("&uid=").append(encode(userId));
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are left out, so a null event name is simply not sent.
            if (entry.getValue() != null) {
                query.append('&').append(entry.getKey()).append('=').append(encode(entry.getValue()));
            }
        }
        return new TrackingEvent(new URL(apiUrl.toString() + "?" + query));
    }

    private void send(Map<String, String> params) {
        final TrackingEvent event;
        try {
            // Built before queueing, so the user id in the hit is the one set at call time.
            event = buildEvent(params);
        } catch (MalformedURLException e) {
            Logger.warnWithException(TAG, "bad tracking url", e);
            return;
        }
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) event.getUrl().openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // getResponseCode is what actually sends the request and waits for the answer,
                    // within the 5-second connect and read limits.
                    Logger.debug(TAG, "sent " + event.getUrl() + " -> " + conn.getResponseCode());
                } catch (Exception e) {
                    Logger.warnWithException(TAG, "sending failed", e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback is not expected to run.
            return value;
        }
    }
}
