/*
 * Runnable that fetches a URL without parameters and passes the response text to an optional
 * callback.
 */
package com.zalrerex.media.player.http;

/**
 * 请求网址并把结果交给回调的任务
 */
@SuppressWarnings("all") final class UrlValidateTask implements Runnable {
    private String url;                   // 请求的网址
    private HttpClient.Callback callback; // 请求回调

    UrlValidateTask(String url, HttpClient.Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // There is no catch here, so an exception thrown by the fetch or the callback leaves run
        // and reaches whatever executes the task.
        String ret = HttpClient.fetch(url);
        if (callback != null) {
            callback.onResult(ret);
        }
    }
}
