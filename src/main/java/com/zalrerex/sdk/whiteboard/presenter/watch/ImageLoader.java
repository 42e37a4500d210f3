/*
 * Loads a bitmap by trying a list of candidate addresses one after another, and separately wraps a
 * thread pool for running tasks. loadImage expands one address into candidates through UrlUtil and
 * starts at index 0. loadImageAt issues the request for one index; on failure it reports the error
 * through ErrorReporter and recurses with the next index until the list runs out.
 * OnImageLoaderListener receives the target of each attempt and the final result.
 */
package com.zalrerex.sdk.whiteboard.presenter.watch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.e;
import com.bumptech.glide.request.a.f;
import com.bumptech.glide.request.a.h;
import com.bumptech.glide.request.g;
import com.zalrerex.media.player.util.UrlUtil;
import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.sdk.http.ErrorReporter;
import com.zalrerex.sdk.log.ZalreRexLogger;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    private ThreadPoolExecutor executor;
    private int corePoolSize;
    private int maximumPoolSize;
    private long keepAliveTime;
    private TimeUnit keepAliveUnit;

    public ImageLoader(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit keepAliveUnit) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = 5;
        this.keepAliveTime = 60;
        this.keepAliveUnit = keepAliveUnit;
        // This queue has no capacity limit, so tasks wait in it instead of making the pool grow
        // beyond corePoolSize threads.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        ThreadFactory factory = Executors.defaultThreadFactory();
        ThreadPoolExecutor.AbortPolicy handler = new ThreadPoolExecutor.AbortPolicy();
        executor = new ThreadPoolExecutor(this.corePoolSize, this.maximumPoolSize, this.keepAliveTime, this.keepAliveUnit, queue, factory, handler);
    }

    public static void loadImage(Context context, String url, List<List<String>> hostGroup, OnImageLoaderListener listener) {
        // listener is required on this path, since it is called without a null check; the failure
        // carries no URL or drawable.
        if (TextUtils.isEmpty(url)) {
            listener.onLoadFail(10008, "load image url is null", null, null);
        } else {
            List<String> urls = UrlUtil.getUrlList(url, hostGroup, url.contains("http://") || url.contains("https://"));
            loadImageAt(context, urls, 0, listener);
        }
    }

    public static void loadImageAt(final Context context, final List<String> urls, final int index, final OnImageLoaderListener listener) {
        // A null or empty list, or an index outside 0..size-1, returns without any callback.
        if (urls != null && urls.size() != 0 && index >= 0 && index <= urls.size() - 1) {
            final String url = urls.get(index);
            // A null context, or an Activity that is destroyed or finishing, ends loading with a
            // failure; the remaining addresses are not tried.
            if (!isContextAlive(context)) {
                if (listener != null) {
                    listener.onLoadFail(10008, " activity is destroyed", url, null);
                }
            } else {
                final f<Bitmap> target = new f<Bitmap>() {
                    @Override
                    public final void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ZalreRexLogger.i(String.format("加载图片失败，url:%s", url));
                        // Every failed address is reported, not just the last one; the type
                        // argument is "4" when MtConfig.playType is 1 and "5" otherwise.
                        ErrorReporter.report(url, "", MtConfig.cid, MtConfig.playType == 1 ? "4" : "5", MtConfig.pid, MtConfig.rid, MtConfig.xid, MtConfig.hostGroup);
                        // 失败时尝试下一个地址
                        if (index >= 0 && index < urls.size() - 1) {
                            ImageLoader.loadImageAt(context, urls, index + 1, listener);
                        } else if (listener != null) {
                            // Example with three addresses: failures at index 0 and 1 move on to
                            // the next index, and a failure at index 2 ends here with the third
                            // address.
                            listener.onLoadFail(10008, "", url, errorDrawable);
                        }

                    }

                    @Override
                    public final void onResourceReady(Bitmap resource, com.bumptech.glide.request.b.b<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onLoadSuccess(resource);
                        }
                    }
                };
                ZalreRexLogger.i(String.format("加载图片，url:%s", url));
                g options = new g();
                options.c(2500);
                e.b(context)
                        .c()
                        .a(url)
                        .a(options)
                        .a(target);
                // Runs once per attempt after the request is issued, so a load that retries calls
                // onLoad again with a new target for each address.
                if (listener != null) {
                    listener.onLoad(target);
                }
            }
        }
    }

    /**
     * Any non-null context that is not an Activity, such as an application context, counts as
     * alive.
     */
    public static boolean isContextAlive(Context context) {
        boolean isAlive = false;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return isAlive;
                }
            }

            isAlive = true;
        }

        return isAlive;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    /**
     * Only a task still waiting in the queue is removed; submit wraps its runnable in a Future, so
     * passing the original runnable here does not find it.
     */
    public void remove(Runnable runnable) {
        executor.remove(runnable);
    }

    /**
     * Every failure path in this file uses code 10008, and url is null when no address was tried.
     */
    public interface OnImageLoaderListener {
        void onLoad(h target);

        void onLoadSuccess(Bitmap bitmap);

        void onLoadFail(int code, String message, String url, Drawable drawable);
    }
}
