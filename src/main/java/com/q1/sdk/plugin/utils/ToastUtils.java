/*
 * show looks up the shared context first and returns with a warning if none exists yet. Otherwise
 * it posts the Toast to the MAIN thread pool, so callers may invoke it from any thread.
 */
package com.q1.sdk.plugin.utils;

import android.content.Context;
import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;

/**
 * 在主线程用 Application 弹出短 Toast；SDK 尚无 Application 时只记日志
 */
public class ToastUtils {

    public static void show(final String msg) {
        final Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            SDKLogUtils.w("toast without context: " + msg);
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
