/*
 * Creates Tracker instances that post to a given Piwik URL and site id, using the package name as
 * the app name in screen URLs.
 */
package com.fennorix.behaviorlib.piwik;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Makes Piwik trackers for the application.
 */
public class TrackerFactory {

    private final Context context;

    private TrackerFactory(Context context) {
        // Only the application context is kept, so a factory made from a screen does not hold that
        // screen.
        this.context = context.getApplicationContext();
    }

    public static TrackerFactory create(Context context) {
        return new TrackerFactory(context);
    }

    /**
     * @param trackerUrl Piwik 接收地址（piwik.php）
     * @param siteId     站点编号
     */
    public Tracker newTracker(String trackerUrl, int siteId) throws MalformedURLException {
        return new Tracker(new URL(trackerUrl), siteId, context.getPackageName());
    }
}
