/*
 * Collects a preset event's report fields and its extra parameters into two separate maps through
 * chained calls.
 */
package com.q1.sdk;

import java.util.HashMap;

/**
 * 预置事件的上报内容：params 为上报字段，extra 为额外参数
 */
public class ReportBuilder {

    private final HashMap<String, Object> params = new HashMap<>();
    private final HashMap<String, Object> extra = new HashMap<>();

    /**
     * A repeated key overwrites its earlier value. The getters return these live maps, so changes
     * made through them show up here.
     */
    public ReportBuilder param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public ReportBuilder extra(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, Object> getExtra() {
        return extra;
    }
}
