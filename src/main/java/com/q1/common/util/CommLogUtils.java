/*
 * Thin static wrappers that pass a tag and a message to Q1Logger at debug, warning or error level,
 * with the arguments swapped to put the message first.
 */
package com.q1.common.util;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * common 层的日志工具，交给 Q1Logger
 */
public class CommLogUtils {

    public static void d(Q1Tag tag, String msg) {
        Q1Logger.d(msg, tag);
    }

    public static void w(Q1Tag tag, String msg) {
        Q1Logger.w(msg, tag);
    }

    public static void e(Q1Tag tag, String msg) {
        Q1Logger.e(msg, tag);
    }
}
