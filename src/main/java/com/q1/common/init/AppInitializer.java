/*
 * Keeps one initializer per Application and makes sure its Application is handed to
 * Q1ContextWrapper exactly once.
 */
package com.q1.common.init;

import android.app.Application;

import com.q1.common.Q1ContextWrapper;

/**
 * 初始化只做一次：把 Application 交给 Q1ContextWrapper。一个进程只有一个 Application，
 * 所以每个进程只初始化一次。
 */
public class AppInitializer {

    private static AppInitializer sInstance;
    private final Application application;
    private boolean initialized;

    private AppInitializer(Application application) {
        this.application = application;
    }

    public static synchronized AppInitializer getInstance(Application application) {
        // A different Application replaces the instance, and the new instance starts
        // uninitialised.
        if (sInstance == null || sInstance.application != application) {
            sInstance = new AppInitializer(application);
        }
        return sInstance;
    }

    public synchronized void discoverAndInitialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        Q1ContextWrapper.init(application);
    }
}
