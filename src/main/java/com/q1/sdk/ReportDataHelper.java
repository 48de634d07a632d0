/*
 * Parses a JSON object string of properties into a map and sends the named event to the
 * THINKING_SDK target through ReportApi's builder chain.
 */
package com.q1.sdk;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.report.ReportUtils;

/**
 * 把 JSON 属性的事件上报给数数 SDK
 */
public class ReportDataHelper {

    /**
     * Empty or unparsable properties still send the event, with an empty extra map.
     */
    public static void track(String eventName, String properties) {
        ReportApi.action(eventName)
                .target(ReportTarget.THINKING_SDK)
                .ext(ReportUtils.decomposeExtra(properties))
                .track();
    }
}
