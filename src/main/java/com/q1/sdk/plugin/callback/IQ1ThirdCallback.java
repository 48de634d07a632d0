/*
 * Success carries only a message; failure adds an integer code.
 */
package com.q1.sdk.plugin.callback;

/**
 * 第三方插件的结果回调
 */
public interface IQ1ThirdCallback {

    void onSuccess(String msg);

    void onFailure(int code, String msg);
}
