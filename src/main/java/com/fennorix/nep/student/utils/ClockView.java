/*
 * Gives every callback an empty default body, so a screen implementing it overrides only the
 * results it handles.
 */
package com.fennorix.nep.student.utils;

/**
 * 打卡页面：作为权限申请的回调（PermissionRequester 的 PermissionCallback）
 */
public interface ClockView extends PermissionCallback {

    /** 带请求码的结果：打卡页按请求码区分录音、存储等用途 */
    default void onPermissionGranted(String permission, int requestCode) {
    }

    default void onPermissionDenied(String permission, int requestCode) {
    }

    default void onPermissionResult(String permission, int requestCode) {
    }

    default void onPermissionError(String error) {
    }

    default void onCancelled() {
    }

    default void onDismissed() {
    }
}
