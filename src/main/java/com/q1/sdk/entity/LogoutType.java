package com.q1.sdk.entity;

/**
 * 登出方式：玩家主动登出，或 SDK 强制登出（如登录失效）
 */
public enum LogoutType {
    NORMAL,
    FORCE
}
