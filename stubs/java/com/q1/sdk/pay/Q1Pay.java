// Stand-in for the pay plugin, an outside billing service: it never takes money and answers every
// order unpaid.
package com.q1.sdk.pay;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.interf.IPay;

public class Q1Pay implements IPay {

    public static final int CODE_UNPAID = -2;

    @Override
    public int getPluginType() {
        return PluginManager.Q1_PLUGIN_TYPE;
    }

    @Override
    public void pay(Activity activity, PayParams params) {
        CallbackManager.getInstance().onPaymentCallback(new PaymentResult(CODE_UNPAID, "unpaid", params.getOrderId()));
    }
}
