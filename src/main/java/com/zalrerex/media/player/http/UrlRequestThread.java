/*
 * Worker thread that fetches a URL with a parameter string and hands the response text to an
 * optional callback.
 */
package com.zalrerex.media.player.http;

/**
 * 带参数请求网址并把结果交给回调的工作线程
 */
@SuppressWarnings("all") final class UrlRequestThread extends Thread {
    private String url;                   //请求的网址
    private String params;                //请求参数
    private HttpClient.Callback callback; //请求回调

    UrlRequestThread(String url, String params, HttpClient.Callback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Any exception from the fetch or the callback is printed and swallowed, so the callback
        // is not called when the fetch throws.
        try {
            String ret = HttpClient.fetch(url, params);
            if (callback != null) {
                callback.onResult(ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
