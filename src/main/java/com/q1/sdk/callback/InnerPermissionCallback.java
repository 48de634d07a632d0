package com.q1.sdk.callback;

/**
 * 一组权限申请的结果
 */
public interface InnerPermissionCallback {

    /**
     * Every permission asked for is granted.
     */
    void onGranted();

    /**
     * @param forever true when one of them is refused for good (the system won't ask again)
     */
    void onDenied(String[] deniedPermissions, boolean forever);
}
