/*
 * Runs the runtime-permission flow for one permission at a time on behalf of an activity and
 * reports each outcome to a PermissionCallback. requestPermission answers synchronously in three
 * cases: below API 23, when the permission is already held, or when a rationale should be shown.
 * Only otherwise does it store the request code and ask the system. The owning activity must
 * forward its onRequestPermissionsResult here, where the stored code filters out unrelated
 * requests. A null callback is tolerated on every path.
 */
package com.fennorix.nep.student.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionRequester {

    private PermissionCallback callback;
    private Activity activity;
    private int requestCode;

    public PermissionRequester(Activity activity, PermissionCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permission, @NonNull int[] grantResult) {
        // 请求被取消时结果数组为空
        if (requestCode == this.requestCode && grantResult.length > 0) {
            // Only the first entry is read, which matches requestPermission asking for a single
            // permission.
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                /*
                    权限赋予时进行的操作
                */
                if (callback != null) {
                    callback.onPermissionGranted(permission[0]);
                }
            } else {
                /*
                    权限还没赋予时进行的操作
                */
                if (callback != null) {
                    callback.onPermissionDenied(permission[0]);
                }
            }
        }
    }

    public void requestPermission(@NonNull String permission, int requestCode) {
        //判断sdk版本，6.0才进行权限动态管理。
        if (Build.VERSION.SDK_INT >= 23) {
            /*
                先判断有没有权限
            */
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                /*
                    已有权限时进行的操作
                */
                if (callback != null) {
                    callback.onPermissionGranted(permission);
                }
            } else {
               /*
                    还没有权限时的判断
                */
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    /*
                        已经禁止，不应进行的操作
                    */
                    if (callback != null) {
                        // When a rationale is due, the permission is reported as denied and the
                        // system prompt is not shown.
                        callback.onPermissionDenied(permission);
                    }
                } else {
                    /*
                        未禁止，进行申请
                    */
                    this.requestCode = requestCode;
                    // The code is stored before asking so that the asynchronous result can be
                    // matched against it.
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                }
            }
        } else {
            if (callback != null) {
                callback.onPermissionAutoGranted(permission);
            }
        }
    }
}
