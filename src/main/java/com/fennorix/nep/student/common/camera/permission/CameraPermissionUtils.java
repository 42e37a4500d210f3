/*
 * Checks the camera permission and, when it is missing, starts the asynchronous system request.
 * The answer arrives later in the activity's onRequestPermissionsResult with request code
 * REQUEST_CAMERA, so a false return means the caller must wait for that answer before opening the
 * camera.
 */
package com.fennorix.nep.student.common.camera.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 相机权限：已授予时返回 true，否则向用户申请并返回 false
 */
public class CameraPermissionUtils {
    public static final int REQUEST_CAMERA = 100;

    public static boolean checkPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }
}
