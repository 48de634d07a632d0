/*
 * Forwards debug, warning and error messages with their tag unchanged to CommLogUtils, so SDK code
 * logs through one shared logger.
 */
package com.q1.sdk.common.utils.log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;

/**
 * SDK 层的日志工具，与 CommLogUtils 相同
 */
public class Q1LogUtils {

    public static void d(Q1Tag tag, String msg) {
        CommLogUtils.d(tag, msg);
    }

    public static void w(Q1Tag tag, String msg) {
        CommLogUtils.w(tag, msg);
    }

    public static void e(Q1Tag tag, String msg) {
        CommLogUtils.e(tag, msg);
    }
}
