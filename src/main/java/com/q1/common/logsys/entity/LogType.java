/*
 * LOG and REPORT are the only constants, so a switch needs two cases.
 */
package com.q1.common.logsys.entity;

/**
 * 日志类型：普通日志或埋点上报
 */
public enum LogType {
    LOG,
    REPORT
}
