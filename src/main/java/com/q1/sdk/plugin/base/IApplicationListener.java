/*
 * Unlike IActivityCallback, none of the four methods has a default, so every implementation must
 * define each one, and each is given the Application the event concerns.
 */
package com.q1.sdk.plugin.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 插件接收 Application 生命周期，由 PluginManager 派发
 */
public interface IApplicationListener {

    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyConfigurationChanged(Application application, Configuration newConfig);

    void onProxyTerminate(Application application);
}
