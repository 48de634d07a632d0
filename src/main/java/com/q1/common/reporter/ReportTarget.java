/*
 * Names the destinations a report can be sent to.
 */
package com.q1.common.reporter;

/**
 * 上报目标：数数分析 SDK、平台的启动日志、平台的用户行为日志
 */
public enum ReportTarget {
    THINKING_SDK,
    BC_START,
    BC_USER
}
