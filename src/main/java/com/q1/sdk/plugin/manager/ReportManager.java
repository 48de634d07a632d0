/*
 * Lazy singleton; report builds one ReportApi action named eventName, attaches map as extra
 * properties, and tracks it to both targets in a single chain.
 */
package com.q1.sdk.plugin.manager;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;

import java.util.Map;

/**
 * 插件的事件上报，与游戏的用户事件同样发往数数 SDK 和平台行为日志
 */
public class ReportManager {

    /**
     * volatile, so a thread that sees a non-null value outside the lock also sees a fully built
     * object.
     */
    private static volatile ReportManager sInstance;

    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    public void report(String eventName, Map<String, Object> map) {
        ReportApi.action(eventName)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                .ext(map)
                .track();
    }
}
