/*
 * Five level entry points, one per level. Each creates a fresh LogRequest.Builder and passes the
 * content and tags to the builder method of the same name. No state is kept between calls, so
 * calls from different threads share nothing here.
 */
package com.q1.common.logsys;

import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * 日志入口，每次调用新建一个 LogRequest.Builder
 */
public class Q1Logger {

    public static void v(String content, Q1Tag... tags) {
        new LogRequest.Builder().v(content, tags);
    }

    public static void d(String content, Q1Tag... tags) {
        new LogRequest.Builder().d(content, tags);
    }

    public static void i(String content, Q1Tag... tags) {
        new LogRequest.Builder().i(content, tags);
    }

    public static void w(String content, Q1Tag... tags) {
        new LogRequest.Builder().w(content, tags);
    }

    public static void e(String content, Q1Tag... tags) {
        new LogRequest.Builder().e(content, tags);
    }
}
