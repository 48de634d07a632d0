/*
 * Decides whether a request is also sent out through ReportApi, and on every path continues the
 * chain and returns its result. An action named in the whitelist is sent at once. Any other
 * request must pass the tag filter, fall before the report timeout and win the percentage draw.
 * REPORT requests go to the THINKING_SDK target with their own action and params. Plain logs are
 * sent as a "log" event to two targets, and only when their level reaches the configured report
 * level.
 */
package com.q1.common.logsys.interceptor;

import android.text.TextUtils;

import com.q1.common.logsys.core.LogRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.LogRequest;
import com.q1.common.logsys.entity.LogType;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.NumericUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class LogReportInterceptor implements LogInterceptor {

    private static final String LOG_EVENT = "log";

    @Override
    public boolean log(Chain chain) throws RuntimeException {
        LogRequest logRequest = chain.getLogInfo();
        LogType logType = logRequest.getLogType();
        DeveloperConfig logConfig = chain.getLogConfig();

        // Plain logs all share the action "log", so listing "log" in the whitelist sends every
        // plain log past the filter, timeout and percentage checks.
        String reportAction = getReportAction(logRequest, logType);
        if (inReportWhiteList(logConfig, reportAction)) {
            doReport(logRequest, logType, logConfig);
            return chain.proceed();
        }

        boolean inFilter = new LogFilterInterceptor().inTagFilter(logConfig, logRequest);
        if (!inFilter) {
            return chain.proceed();
        }
        // With no usable timeout configured the limit is 0, so this is true and no request outside
        // the whitelist is reported.
        if (isOverReportTimeout(logConfig)) {
            return chain.proceed();
        }
        if (inReportPercent()) {
            doReport(logRequest, logType, logConfig);
        }
        return chain.proceed();
    }

    private String getReportAction(LogRequest logRequest, LogType logType) {
        if (LogType.REPORT.equals(logType)) {
            return logRequest.getAction();
        } else {
            return LOG_EVENT;
        }
    }

    /**
     * 实现上报
     */
    private void doReport(LogRequest logRequest, LogType logType, DeveloperConfig logConfig) {
        if (LogType.REPORT.equals(logType)) {
            reportEvent(logRequest);
        } else {
            reportLog(logRequest, logConfig);
        }
    }

    /**
     * 判断事件是否在上报白名单里
     */
    private boolean inReportWhiteList(DeveloperConfig logConfig, String reportAction) {
        if (TextUtils.isEmpty(reportAction)) {
            return false;
        }
        Map<String, String> customParamsMap = logConfig.getCustomParamsMap();
        String reportWhiteList = customParamsMap.get(DeveloperConfig.CustomParams.reportWhiteList);
        if (reportWhiteList == null || TextUtils.isEmpty(reportWhiteList)) {
            return false;
        }
        // Split on commas and trimmed: the value "login, pay" matches the actions "login" and
        // "pay".
        List<String> valuesList = Arrays.asList(reportWhiteList.split(","));
        for (String whiteEvent : valuesList) {
            if (TextUtils.equals(reportAction, whiteEvent.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断日志上报时间
     */
    public boolean isOverReportTimeout(DeveloperConfig logConfig) {
        // Seconds, to compare with the timeout, which is configured as Unix seconds.
        long currentTime = System.currentTimeMillis() / 1000;
        long configTimeout = getReportTimeout(logConfig);
        return currentTime > configTimeout;
    }

    private long getReportTimeout(DeveloperConfig logConfig) {
        Map<String, String> customParamsMap = logConfig.getCustomParamsMap();
        String reportTimeoutStr = customParamsMap.get(DeveloperConfig.CustomParams.reportTimeout);
        long reportTimeout = 0;
        if (reportTimeoutStr == null || TextUtils.isEmpty(reportTimeoutStr)) {
            return reportTimeout;
        }
        // -1 is the fallback passed to NumericUtils; it and any other value of 0 or less end as 0.
        Long configTimeout = NumericUtils.parseLong(reportTimeoutStr, -1L);
        if (configTimeout == null || configTimeout <= 0L) {
            return reportTimeout;
        }
        return configTimeout;
    }

    /**
     * 判断日志上报百分比
     */
    private boolean inReportPercent() {
        int logPercent = LogRepository.getInstance().getLogReportPercent();
        // A percent of 0 or less turns sampling off; otherwise a draw equal to the percent still
        // counts, so percent 30 reports on a draw of 30 but not 31.
        if (logPercent <= 0) {
            return false;
        }
        int value = LogRepository.getInstance().getRandomReportPercent();
        return value <= logPercent;
    }

    /**
     * 上报属于自己的埋点
     */
    private void reportEvent(LogRequest logRequest) {
        ReportApi.action(logRequest.getAction())
                .ext(logRequest.getReportExtMaps())
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * 上报日志（log）
     */
    private void reportLog(LogRequest logRequest, DeveloperConfig logConfig) {
        int reportLevel = logConfig.getReportLevel();
        int logLevel = logRequest.getLogLevel();
        // Checked after the whitelist or sampling has passed, so a whitelisted "log" action still
        // drops entries below the report level.
        if (reportLevel > logLevel) {
            return;
        }
        HashSet<Q1Tag> tags = logRequest.getTags();
        // log_detail joins the tag list and the message, e.g. "[Q1SDK_Android],hello"; tag order
        // follows the HashSet and is not fixed.
        ReportApi.action(LOG_EVENT)
                .ext("log_detail", Arrays.toString(tags.toArray()) + "," + logRequest.getMessage())
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * 埋点上报开关是否打开
     */
    public boolean isLogReportEnable(String logReportSwitch) {
        // Only the exact string "1" counts as on; null, empty or any other value is off.
        if (TextUtils.isEmpty(logReportSwitch)) {
            return false;
        }
        return "1".equals(logReportSwitch);
    }

    @Override
    public boolean isLoggable() {
        return true;
    }
}
