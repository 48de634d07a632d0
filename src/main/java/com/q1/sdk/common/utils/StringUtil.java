package com.q1.sdk.common.utils;

import android.net.Uri;

import com.q1.sdk.common.entity.AdClickParams;

import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * The url with the click params as its query; null params give the url as it is.
     */
    public static String getAdUrl(String url, AdClickParams params) {
        return params == null ? url : appendQuery(url, params.getParams());
    }

    /**
     * The url with each entry appended to its query, encoded; a null map adds nothing.
     */
    public static String appendQuery(String url, Map<String, String> query) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
