package com.q1.sdk.entity;

/**
 * SDK 类型（已废弃的 setSdkType 的参数）
 */
public enum SdkTypeEnum {
    Q1,
    CHANNEL
}
