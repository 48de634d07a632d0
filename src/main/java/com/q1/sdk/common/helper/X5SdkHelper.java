/*
 * Starts Q1WebActivity and passes the URL, the closeable flag, the screen type and the full-screen
 * flag as extras. How it starts the Activity depends on whether a game Activity is available.
 * backup and requestCode are written to the log as well; backup affects nothing else.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.Q1WebActivity;

/**
 * 打开 SDK 的网页 Activity。没有 X5 内核，页面总在系统 WebView 中打开（即 backup 所指的备用内核）。
 */
public class X5SdkHelper {

    public static void openUrl(String url, boolean closeable, int screenType) {
        // The short form passes backup false, request code -1 and not full screen.
        openUrl(url, closeable, false, screenType, -1, false);
    }

    /**
     * A requestCode of 0 or more starts the page for a result on the game's Activity.
     */
    public static void openUrl(String url, boolean closeable, boolean backup, int screenType, int requestCode, boolean fullScreen) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivityOrTop();
        // The current or top Activity is preferred; without one the application context is used.
        Context context = activity != null ? activity : Q1ContextWrapper.getContext();
        Intent intent = new Intent(context, Q1WebActivity.class)
                .putExtra(Q1WebActivity.EXTRA_URL, url)
                .putExtra(Q1WebActivity.EXTRA_CLOSEABLE, closeable)
                .putExtra(Q1WebActivity.EXTRA_SCREEN_TYPE, screenType)
                .putExtra(Q1WebActivity.EXTRA_FULL_SCREEN, fullScreen);
        Q1LogUtils.d(Q1Tag.Q1SDK_Android, "openUrl " + url + ", backup " + backup + ", requestCode " + requestCode);
        if (activity == null) {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK and cannot receive a result, so
            // requestCode is ignored in this case.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (requestCode >= 0) {
            // For example, requestCode 0 starts the page for a result, while -1, as WebHelper
            // passes, falls through to a plain start.
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
