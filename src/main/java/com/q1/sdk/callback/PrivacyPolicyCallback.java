/*
 * Reports whether the user agreed to or refused the privacy policy dialog.
 */
package com.q1.sdk.callback;

/**
 * 隐私协议弹窗的选择
 */
public interface PrivacyPolicyCallback {

    void onAgree();

    void onRefuse();
}
