/*
 * Receives the outcome of a single runtime permission request, one method per outcome.
 */
package com.fennorix.nep.student.utils;

public interface PermissionCallback {
    void onPermissionGranted(String permission);
    void onPermissionAutoGranted(String permission); //sdk < 23时不需要动态申请
    void onPermissionDenied(String permission);
}
