/*
 * Shared user-facing error texts; NET_ERROR is the network-failure prompt.
 */
package com.q1.common.error;

/**
 * 错误信息
 */
public class ErrorMessage {

    public static final String NET_ERROR = "网络异常，请检查网络后重试";
}
