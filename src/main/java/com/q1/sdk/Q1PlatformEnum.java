package com.q1.sdk;

/**
 * 平台枚举
 */
public class Q1PlatformEnum {

    /**
     * 账号模块的监管页面，经 LiveDataBus 的 showRegulatoryView 发出
     */
    public enum RegulatoryType {
        SHOW_SDK_AGE_VIEW,
        HIDE_SDK_AGE_VIEW,
        SHOW_AGREEMENT_PAGE,
        SHOW_LOGOFF_PAGE
    }
}
