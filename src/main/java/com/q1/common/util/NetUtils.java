package com.q1.common.util;

import android.net.Uri;

/**
 * 网络地址工具
 */
public class NetUtils {

    /**
     * The host of the url, without scheme, port or path; null when the url has none.
     */
    public static String getHost(String url) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).getHost();
    }
}
