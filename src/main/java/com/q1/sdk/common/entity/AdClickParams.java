/*
 * Builds ad click parameters as an insertion-ordered map. A repeated key keeps its first position
 * but takes the new value.
 */
package com.q1.sdk.common.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告点击参数，按加入的顺序拼到点击地址的查询串上
 */
public class AdClickParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public AdClickParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
