package com.fennorix.nep.student.utils;

/**
 * 打卡页面：作为权限申请的回调（PermissionRequester 的 PermissionCallback）
 */
public interface ClockView extends PermissionCallback {
}
