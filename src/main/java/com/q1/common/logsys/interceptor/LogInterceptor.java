/*
 * An interceptor receives a Chain that gives it the request and config. It either returns false to
 * drop the log or calls proceed to continue.
 */
package com.q1.common.logsys.interceptor;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;

/**
 * 日志拦截器。log 返回 false 时链条停止，该日志不再打印。
 */
public interface LogInterceptor {

    boolean log(Chain chain) throws RuntimeException;

    /**
     * false 时链条跳过该拦截器
     */
    boolean isLoggable();

    interface Chain {
        LogRequest getLogInfo();

        DeveloperConfig getLogConfig();

        /**
         * 交给下一个拦截器；没有下一个时打印日志
         */
        boolean proceed();
    }
}
