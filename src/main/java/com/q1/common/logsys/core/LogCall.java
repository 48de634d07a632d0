/*
 * Runs one log request through an ordered interceptor chain. The config is read once from
 * LogRepository and the same config goes to every link. Each RealChain is immutable and points at
 * its next index. When an interceptor proceeds past the last one, the message is printed to
 * Logcat.
 */
package com.q1.common.logsys.core;

import android.util.Log;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.interceptor.LogFormatInterceptor;
import com.q1.common.logsys.interceptor.LogInterceptor;
import com.q1.common.logsys.interceptor.LogReportInterceptor;
import com.q1.common.logsys.interceptor.LogValidityInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次日志调用：按顺序执行拦截器链，链条走完后打印到 Logcat
 */
public class LogCall {

    private final LogRequest logRequest;

    public LogCall(LogRequest logRequest) {
        this.logRequest = logRequest;
    }

    public void log() {
        DeveloperConfig config = LogRepository.getInstance().getDeveloperConfig();
        // With logging switched off, nothing runs: no interceptors and no printing.
        if (!config.isOpenLog()) {
            return;
        }
        // The order is validity, then format, then the request's own interceptor, then reporting.
        // Validity and format therefore act before anything caller-supplied.
        List<LogInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new LogValidityInterceptor());
        interceptors.add(new LogFormatInterceptor());
        if (logRequest.getInterceptor() != null) {
            interceptors.add(logRequest.getInterceptor());
        }
        LogReportInterceptor reportInterceptor = new LogReportInterceptor();
        // Reporting is added only when the LogReportSwitch custom parameter enables it.
        if (reportInterceptor.isLogReportEnable(config.getCustomParamsMap().get(DeveloperConfig.CustomParams.LogReportSwitch))) {
            interceptors.add(reportInterceptor);
        }
        new RealChain(interceptors, 0, logRequest, config).proceed();
    }

    private static class RealChain implements LogInterceptor.Chain {
        private final List<LogInterceptor> interceptors;
        private final int index;
        private final LogRequest request;
        private final DeveloperConfig config;

        RealChain(List<LogInterceptor> interceptors, int index, LogRequest request, DeveloperConfig config) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.config = config;
        }

        @Override
        public LogRequest getLogInfo() {
            return request;
        }

        @Override
        public DeveloperConfig getLogConfig() {
            return config;
        }

        @Override
        public boolean proceed() {
            // Each step builds the next link at index + 1. An interceptor that is not loggable is
            // skipped by proceeding directly. One that returns false ends the chain before
            // printing.
            if (index < interceptors.size()) {
                LogInterceptor interceptor = interceptors.get(index);
                RealChain next = new RealChain(interceptors, index + 1, request, config);
                return interceptor.isLoggable() ? interceptor.log(next) : next.proceed();
            }
            // 链条走完：等级达到 logcatLevel 时按每个标签打印，Log 优先级为等级加 1（1 verbose → Log.VERBOSE）
            if (request.getLogLevel() >= config.getLogcatLevel()) {
                for (Q1Tag tag : request.getTags()) {
                    // The priority is capped at ASSERT. Level 6 gives 7, and level 7 would give 8
                    // but is clamped to 7.
                    Log.println(Math.min(request.getLogLevel() + 1, Log.ASSERT), tag.name(), request.getLogFormat());
                }
            }
            return true;
        }
    }
}
