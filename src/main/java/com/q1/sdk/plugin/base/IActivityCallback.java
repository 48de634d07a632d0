/*
 * Every method has an empty default body, so an implementation compiles with any subset
 * overridden, and the rest do nothing. The methods mirror Activity lifecycle, result, permission
 * and configuration callbacks. Only attachBaseContext receives the Activity together with its base
 * Context; the others get just the event's own arguments.
 */
package com.q1.sdk.plugin.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 插件接收游戏 Activity 生命周期，由 PluginManager 派发；只需实现关心的方法
 */
public interface IActivityCallback {

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    default void onBackPressed() {
    }

    default void onCreate(Bundle savedInstanceState) {
    }

    default void onStart() {
    }

    default void onPause() {
    }

    default void onResume() {
    }

    default void onNewIntent(Intent newIntent) {
    }

    default void onStop() {
    }

    default void onDestroy() {
    }

    default void onRestart() {
    }

    default void onWindowFocusChanged(boolean hasFocus) {
    }

    default void attachBaseContext(Activity activity, Context base) {
    }

    default void onConfigurationChanged(Configuration newConfig) {
    }

    default void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
