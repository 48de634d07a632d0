package com.q1.common.logsys.entity;

/**
 * 日志标签，name() 即 Logcat 的 tag，也是 q1Tags 过滤时比较的名字
 */
public enum Q1Tag {
    Q1SDK_Android,
    Q1_HTTP,
    Q1_JS_BRIDGE,
    Q1_RED_PACKET,
    Q1_USER_CENTER
}
