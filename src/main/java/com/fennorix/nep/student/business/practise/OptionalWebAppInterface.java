/*
 * Bridges JavaScript in a WebView to the app. Each @JavascriptInterface method wraps its argument
 * in an Intent tagged with the action given at construction and sends it through
 * LocalBroadcastManager, so whichever receiver is registered for that action handles the page's
 * events.
 */
package com.fennorix.nep.student.business.practise;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;

import com.fennorix.nep.student.utils.Logger;

public class OptionalWebAppInterface {
    private Context context;
    private String action;

    public OptionalWebAppInterface(Context context, String action) {
        this.context = context;
        this.action = action;
    }

    @JavascriptInterface
    public void popUserAnswer(String id, String ret, String OrderNum) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        Intent intent;
        intent = new Intent();
        // The id goes in as a String extra, and it is the only argument this method forwards.
        intent.putExtra("page_index", id); // 存了该题的位置
        intent.setAction(action);
        manager.sendBroadcast(intent);
    }

    // 连线题的JS调用方法
    @JavascriptInterface
    public void lineResult(String result) {

        Logger.logInfo("连线题返回==" + result);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.putExtra("practice_line_result", result);
        intent.setAction(action);
        manager.sendBroadcast(intent);
    }
}
