package com.q1.sdk.plugin.utils;

import com.q1.sdk.plugin.callback.CallbackManager;

/**
 * 插件层工具
 */
public class PluginTools {

    /**
     * The same answer as CallbackManager's: whether the channel SDK is in the build.
     */
    public static boolean isChannelSDK() {
        return CallbackManager.getInstance().isChannelSDK();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
