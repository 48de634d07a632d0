package com.q1.sdk.common.report.export;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.report.ReportUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 第二版埋点接口：params 作为上报字段，extra 放在 extra 字段下
 */
public class GameReportApi {

    public static void trackStartEvent(String event, HashMap<String, Object> paramsMaps, HashMap<String, Object> extraMaps) {
        track(event, paramsMaps, extraMaps, ReportTarget.THINKING_SDK, ReportTarget.BC_START);
    }

    public static void trackUserEvent(String event, HashMap<String, Object> paramsMaps, HashMap<String, Object> extraMaps) {
        track(event, paramsMaps, extraMaps, ReportTarget.THINKING_SDK, ReportTarget.BC_USER);
    }

    public static void trackThinkingEvent(String event, HashMap<String, Object> paramsMaps, HashMap<String, Object> extraMaps) {
        track(event, paramsMaps, extraMaps, ReportTarget.THINKING_SDK);
    }

    /**
     * Preset events are user events whose params and extra come from the builder.
     */
    public static void trackPresetEvent(String event, ReportBuilder reportBuilder) {
        trackUserEvent(event, reportBuilder.getParams(), reportBuilder.getExtra());
    }

    /**
     * The common fields and the event name with the game's JSON properties over them, as JSON
     * text; unreadable properties add nothing.
     */
    public static String handleThinkingProperties(String eventName, String properties) {
        Map<String, Object> fields = ReportApi.commonFields();
        fields.put("action", eventName);
        fields.putAll(ReportUtils.decomposeExtra(properties));
        return new JSONObject(fields).toString();
    }

    private static void track(String event, HashMap<String, Object> paramsMaps, HashMap<String, Object> extraMaps, ReportTarget... targets) {
        ReportApi reportApi = ReportApi.action(event).target(targets).ext(paramsMaps);
        if (extraMaps != null) {
            reportApi.ext("extra", extraMaps);
        }
        reportApi.track();
    }
}
