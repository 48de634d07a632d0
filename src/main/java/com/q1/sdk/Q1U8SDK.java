package com.q1.sdk;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.plugin.callback.CallbackU8Manager;

/**
 * 渠道包的回调出口
 */
public class Q1U8SDK {

    /**
     * Channel builds route their results here; it hands them to the callbacks registered with
     * CallbackManager.
     */
    public static Q1Callback getDefaultCallback() {
        return CallbackU8Manager.getInstance();
    }
}
