package com.q1.sdk.common.utils;

import android.net.Uri;

import com.q1.sdk.common.entity.AdClickParams;

import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * The url with each param appended to its query, encoded; null params give the url as it is.
     */
    public static String getAdUrl(String url, AdClickParams params) {
        if (params == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
