/*
 * Reports whether a request for one kind of permission was granted or denied.
 */
package com.q1.sdk.callback;

/**
 * 单类权限申请的结果
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
