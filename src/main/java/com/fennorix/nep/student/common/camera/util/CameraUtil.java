/*
 * Reports whether the device declares any camera, whether front, back or external, through the
 * package manager's feature list.
 */
package com.fennorix.nep.student.common.camera.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备是否有可用的相机
 */
public class CameraUtil {

    public static boolean isSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
