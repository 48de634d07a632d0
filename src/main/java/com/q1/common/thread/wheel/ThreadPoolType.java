package com.q1.common.thread.wheel;

/**
 * 线程池类型：MAIN 为主线程
 */
public enum ThreadPoolType {
    MAIN
}
