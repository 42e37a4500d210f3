/*
 * Holds one shared set of player-page flags and reads orientation and screen size from the current
 * page's configuration. Each getInstance call refreshes the stored contexts, so orientation reads
 * and setFullScreenMode act on whichever Activity was last passed in. Full-screen changes rotate
 * that page and then tell every added listener; release clears listeners and most flags when the
 * page closes.
 */
package com.fennorix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放页的界面状态（一个共用的单例）：横竖屏、全屏、视频窗口是否隐藏、聊天是否显示、小窗是否锁定，
 * 以及页面是否在运行；全屏切换时通知监听者
 */
public class ConfigManager {
    private static ConfigManager instance;

    private Context appContext;
    /**
     * Held weakly so the singleton does not keep a closed page alive; it may be empty.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private final List<ConfigListener> listeners = new ArrayList<>();
    private boolean videoHidden;
    private boolean chatVisible;
    private boolean moveLocked;
    private boolean running;
    private boolean attached;

    public interface ConfigListener {
        void onStateChanged(boolean isLandscape);
    }

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        // Overwritten on every call, and the page reference is replaced only when the caller is an
        // Activity.
        instance.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (context instanceof Activity) {
            instance.activity = new WeakReference<>((Activity) context);
        }
        return instance;
    }

    private Configuration configuration() {
        Activity current = activity.get();
        // The page's own resources are preferred, falling back to the application context when no
        // page is held.
        Context context = current != null ? current : appContext;
        return context.getResources().getConfiguration();
    }

    public boolean isPortrait() {
        // Anything other than landscape, including an undefined orientation, counts as portrait.
        return configuration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** 横屏即全屏 */
    public boolean isFullScreen() {
        return !isPortrait();
    }

    public boolean isTablet() {
        // The size bits are masked out and compared, so large and xlarge layouts count as tablets.
        return (configuration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 进入或退出全屏：把当前页面转到横屏或竖屏，并通知监听者
     */
    public void setFullScreenMode(boolean fullScreen) {
        Activity current = activity.get();
        if (current != null) {
            current.setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A copy is iterated so a listener may add listeners during the callback without breaking
        // the loop.
        for (ConfigListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(fullScreen);
        }
    }

    public boolean isVideoHidden() {
        return videoHidden;
    }

    public void setVideoHidden(boolean videoHidden) {
        this.videoHidden = videoHidden;
    }

    public boolean isVideoVisible() {
        return !videoHidden;
    }

    public void showVideo() {
        videoHidden = false;
    }

    public boolean isChatVisible() {
        return chatVisible;
    }

    public void setChatVisible(boolean chatVisible) {
        this.chatVisible = chatVisible;
    }

    public boolean isMoveLocked() {
        return moveLocked;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setAttached(boolean attached) {
        this.attached = attached;
    }

    public void addListener(ConfigListener listener) {
        listeners.add(listener);
    }

    /**
     * 页面关闭时：清空监听与状态
     */
    public void release() {
        listeners.clear();
        videoHidden = false;
        chatVisible = false;
        running = false;
        // moveLocked and attached are left as they are.
        activity = new WeakReference<>(null);
    }
}
