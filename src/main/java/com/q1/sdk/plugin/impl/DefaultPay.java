/*
 * Fallback payment handler that never charges. pay answers at once through CallbackManager's
 * payment callback with code -1 and a fixed message.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.interf.IPay;

/**
 * 没有注册支付插件时的默认实现：支付以失败回调，带回订单号
 */
public class DefaultPay implements IPay {

    public static final int CODE_NO_PLUGIN = -1;

    @Override
    public int getPluginType() {
        return 0;
    }

    @Override
    public void pay(Activity activity, PayParams params) {
        // A null params is accepted, and the result then carries a null order id instead of
        // throwing.
        String orderId = params == null ? null : params.getOrderId();
        CallbackManager.getInstance().onPaymentCallback(new PaymentResult(CODE_NO_PLUGIN, "未配置支付插件", orderId));
    }
}
