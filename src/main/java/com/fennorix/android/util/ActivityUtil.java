/*
 * Static helpers that screens call directly: hiding or showing the soft keyboard through
 * InputMethodManager, reading the screen width, asking DeviceInfo for the network type name, and
 * starting the system package installer for an apk file. The keyboard aliases all end in
 * hideSoftInput.
 */
package com.fennorix.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * Activity helpers: soft keyboard, screen width, network type and apk install.
 */
public class ActivityUtil {

    /**
     * 隐藏软键盘（当前获得焦点的控件）
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // The keyboard is hidden through the window token of the focused view; with no focused
        // view or no input service, nothing happens.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * 点击屏幕空白处时关闭软键盘
     */
    public static void handleTouch(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * 提交后关闭软键盘
     */
    public static void onSubmitted(Activity activity) {
        hideSoftInput(activity);
    }

    /**
     * 弹出软键盘
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            // Focus comes first because the input method attaches to the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics are read from the default display of the window service, not from the context's
        // resources.
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 网络类型，如 "WIFI"、"MOBILE"；无网络时为 ""
     */
    public static String getNetType(Context context) {
        // A new DeviceInfo is built on each call.
        return new DeviceInfo(context).getNetworkTypeName();
    }

    /**
     * 安装apk
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may be a non-Activity context, which can start an activity only
        // into a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
