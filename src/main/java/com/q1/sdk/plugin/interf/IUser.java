/*
 * The account actions here return nothing. The queries report id-auth, real-name and visitor
 * state, and isSupport asks whether a named method is available. DefaultUser implements the
 * interface as a failing fallback.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.LogoutType;

/**
 * 用户插件。结果通过 CallbackManager 回调给游戏。
 */
public interface IUser {

    /**
     * PluginManager.Q1_PLUGIN_TYPE, CHANNEL_PLUGIN_TYPE or CLOUD_PLUGIN_TYPE.
     */
    int getPluginType();

    void login(Activity activity);

    void logout();

    void logout(LogoutType logoutType);

    void switchAccount();

    void showUserCenter();

    void visitorUpgrade();

    int getIdAuth();

    int getRealNameStatus();

    boolean isVisitor();

    void register();

    void authentication();

    void exit();

    void postGiftCode(String code);

    void showRedPacket();

    void queryAntiAddiction();

    boolean isSupport(String method);
}
