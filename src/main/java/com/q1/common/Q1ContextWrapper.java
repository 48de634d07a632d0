/*
 * Keeps a process-wide Application and follows Activity lifecycle events to remember the most
 * recent foreground Activity. Both are static, so every caller shares them once init has run. The
 * Activity is held weakly, so holding it here does not keep it alive.
 */
package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 持有 Application，并通过 ActivityLifecycleCallbacks 记录最上层的 Activity
 */
public class Q1ContextWrapper {

    private static Application sApplication;
    /**
     * Starts as an empty reference, so getTopActivity returns null rather than throwing before any
     * Activity event arrives.
     */
    private static WeakReference<Activity> sTopActivity = new WeakReference<>(null);

    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creation and resumption both overwrite the top. For example, A resumed then B
                // created gives B; a later onResume of A sets A back.
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the current top is cleared. Destroying a background Activity leaves the top
                // as it is.
                if (sTopActivity.get() == activity) {
                    sTopActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * The application context; null before init.
     */
    public static Context getContext() {
        return sApplication;
    }

    /**
     * The last created or resumed Activity that is not destroyed; null when there is none.
     */
    public static Activity getTopActivity() {
        return sTopActivity.get();
    }
}
