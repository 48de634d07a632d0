/*
 * Tells whether SDK initialization was started from an Activity or from the Application.
 */
package com.q1.sdk.common.constants.enums;

/**
 * SDK 初始化的来源
 */
public enum InitEnum {
    FROM_ACTIVITY,
    FROM_APPLICATION
}
