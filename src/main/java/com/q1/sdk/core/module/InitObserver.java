package com.q1.sdk.core.module;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.core.module.privacy.PrivacyContext;

/**
 * SDK 内部状态的观察注册
 */
public class InitObserver {

    /**
     * The callback hears each privacy choice, and at once a choice already made.
     */
    public static void registerPrivacyStateObserverSticky(Q1Callback callback) {
        PrivacyContext.getInstance().addObserver(callback);
    }
}
