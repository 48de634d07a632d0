/*
 * pay returns nothing, so callers learn the outcome only later.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;

/**
 * 支付插件。结果通过 CallbackManager.onPaymentCallback 回调给游戏。
 */
public interface IPay {

    int getPluginType();

    void pay(Activity activity, PayParams params);
}
