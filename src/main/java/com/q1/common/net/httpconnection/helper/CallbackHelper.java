/*
 * Moves request outcomes onto the main thread. Each call posts one runnable to a main-looper
 * Handler, so callbacks always run later on the main thread, even when the caller is already on
 * it.
 */
package com.q1.common.net.httpconnection.helper;

import android.os.Handler;
import android.os.Looper;

import com.q1.common.net.callback.ResponseCallback;

/**
 * 在主线程派发请求结果，null 回调忽略
 */
public class CallbackHelper {

    /**
     * Created when the class loads, from the main looper.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void dispatchSuccess(final ResponseCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        // Posts to one Handler run in the order they were made, so success followed by finish
        // arrives in that order.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    public static void dispatchFailure(final ResponseCallback<?> callback, final int code, final Throwable throwable) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, throwable);
            }
        });
    }

    public static void dispatchFinish(final ResponseCallback<?> callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }
}
