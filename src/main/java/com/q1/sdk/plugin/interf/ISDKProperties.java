/*
 * Mostly read-only queries for app identity, channel, server URLs, feature flags and version
 * strings. Two calls are actions instead: performFeature, given an activity and a type string, and
 * submitExtraData, given a U8UserExtraData. DefaultProperties gives an answer for every one of
 * them.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;

/**
 * SDK 属性插件，PropertiesManager 的每个 getter 都交给它
 */
public interface ISDKProperties {

    int getSubChannel();

    int getCurrChannel();

    int getAppID();

    String getAppKey();

    String getPayPrivateKey();

    boolean isSingleGame();

    boolean isAuth();

    boolean isGetOrder();

    String getOrderURL();

    String getAuthURL();

    String getAnalyticsURL();

    String getPayCompleteURL();

    String getPayCheckURL();

    String getU8ServerURL();

    boolean isUseU8Analytics();

    boolean isSDKShowSplash();

    String getSDKVersionCode();

    String getSDKVersionName();

    boolean isFromGameCenter(Activity activity);

    void performFeature(Activity activity, String type);

    void submitExtraData(U8UserExtraData u8UserExtraData);
}
