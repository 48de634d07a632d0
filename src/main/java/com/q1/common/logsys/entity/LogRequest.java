/*
 * Carries one log entry or tracking event through the interceptor chain. Requests can only be made
 * by the nested Builder. The Builder's shortcut methods set the type, level and message, capture
 * the calling thread and stack, build the request and hand it to LogCall in one step. All fields
 * are fixed at construction except logFormat, which LogFormatInterceptor fills in for the
 * interceptors after it.
 */
package com.q1.common.logsys.entity;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.core.LogCall;
import com.q1.common.logsys.formatter.FormatUtils;
import com.q1.common.logsys.interceptor.LogInterceptor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class LogRequest {

    /**
     * 事件名称
     */
    private final String action;
    /**
     * 埋点上报自定义额外参数
     */
    private final HashMap<String, Object> reportExtMaps;
    /**
     * 日志类型
     */
    private final LogType logType;
    /**
     * 标签（日志tag）
     */
    private final HashSet<Q1Tag> tags;
    /**
     * 日志信息
     */
    private final String message;
    /**
     * 日志级别
     */
    private final int logLevel;
    /**
     * 拦截器
     */
    private final LogInterceptor interceptor;

    /**
     * 线程名
     */
    private final String thread;

    /**
     * 类名，行数
     */
    private final String stackTrace;

    /**
     * 输出格式化字符串
     */
    private String logFormat;

    @Override
    public String toString() {
        return "LogRequest{" +
                "action='" + action + '\'' +
                ", reportExtMaps=" + reportExtMaps +
                ", logType=" + logType +
                ", tags=" + tags +
                ", message='" + message + '\'' +
                ", logLevel=" + logLevel +
                ", interceptor=" + interceptor +
                ", thread='" + thread + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                ", logFormat='" + logFormat + '\'' +
                '}';
    }

    /**
     * Takes the builder's map and tag set themselves rather than copies, so a builder reused after
     * build changes the maps and tags of requests it already made.
     */
    private LogRequest(Builder builder) {
        this.action = builder.action;
        this.reportExtMaps = builder.reportExtMaps;
        this.logType = builder.logType;
        this.tags = builder.tags;
        this.logLevel = builder.logLevel;
        this.message = builder.message;
        this.interceptor = builder.interceptor;
        this.thread = builder.thread;
        this.stackTrace = builder.stackTrace;
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public LogType getLogType() {
        return logType;
    }

    public HashSet<Q1Tag> getTags() {
        return tags;
    }

    public String getMessage() {
        return message;
    }

    public String getThread() {
        return thread;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public LogInterceptor getInterceptor() {
        return interceptor;
    }

    public String getLogFormat() {
        return logFormat;
    }

    /**
     * The only way to change a request after build; LogFormatInterceptor sets it to the bordered
     * text.
     */
    public void setLogFormat(String logFormat) {
        this.logFormat = logFormat;
    }

    /**
     * Collects the fields of one request; logLevel stays 0 and the other scalar fields null until
     * set.
     */
    public static final class Builder {
        private String action;
        private final HashMap<String, Object> reportExtMaps = new HashMap<>();
        private LogType logType;
        private final HashSet<Q1Tag> tags = new HashSet<>();
        private String message;
        private int logLevel;
        private LogInterceptor interceptor;

        private String thread;

        private String stackTrace;

        /**
         * Every request therefore carries the Q1SDK_Android tag, and the tag set is never empty.
         */
        public Builder() {
            tags.add(Q1Tag.Q1SDK_Android);
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder logLevel(int level) {
            this.logLevel = level;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * Private, so thread and stack can only be set through addStackTrace.
         */
        private Builder thread(String thread) {
            this.thread = thread;
            return this;
        }

        private Builder stackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
            return this;
        }

        /**
         * A null map is ignored; otherwise entries are merged, and a key given twice keeps the
         * later value.
         */
        public Builder ext(Map<String, Object> paramsMaps) {
            if (paramsMaps != null) {
                this.reportExtMaps.putAll(paramsMaps);
            }
            return this;
        }

        public Builder logType(LogType logType) {
            this.logType = logType;
            return this;
        }

        /**
         * A null array is ignored and repeated tags collapse in the set; calling with no tags
         * passes an empty array and leaves only the default tag.
         */
        public Builder tag(Q1Tag... tags) {
            if (tags != null) {
                this.tags.addAll(Arrays.asList(tags));
            }
            return this;
        }

        public Builder interceptor(LogInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        /**
         * A missing log type throws, so logType must be set before build or log.
         */
        public LogRequest build() {
            if (tags == null || tags.isEmpty()) {
                new RuntimeException("build LogRequest failed, logTypes is null.");
            }
            if (logType == null) {
                throw new RuntimeException("build LogRequest failed, logTypes is null.");
            }
            return new LogRequest(this);
        }

        /**
         * Thread and stack are captured first, on the calling thread, and only then is the request
         * built and passed to LogCall.
         */
        public void log() {
            new LogCall(addStackTrace().build()).log();
        }

        /**
         * The shortcuts use levels v=1, d=2, i=3, w=4, e=5, all with the LOG type; each ends in
         * log(), so nothing is returned and the builder keeps the values it set.
         */
        public void v(String content, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(1).message(content).log();
        }

        public void i(String content, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(3).message(content).log();
        }

        public void d(String content, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(2).message(content).log();
        }

        public void w(String content, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(4).message(content).log();
        }

        public void e(String content, Q1Tag... tag) {
            tag(tag).logType(LogType.LOG).logLevel(5).message(content).log();
        }

        /**
         * Sends a REPORT at level 3; for action "login" and ext {k=1} the message is the prefix
         * plus "login", then the params label plus "{k=1}".
         */
        public void report(String action, HashMap<String, Object> ext, Q1Tag... tag) {
            String message = "埋点日志上报：" + action;
            if (ext != null) {
                message += "，参数：" + ext.toString();
            }
            tag(tag).logType(LogType.REPORT).logLevel(3).message(message).action(action).ext(ext).log();
        }

        /**
         * Must run on the thread that logs, since the thread name and the stack both come from the
         * current call; the stack is taken from a fresh Throwable.
         */
        public Builder addStackTrace() {
            String thread = FormatUtils.formatThread(Thread.currentThread());
            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            String stackTrace = FormatUtils.formatStackTrace(stackTraceElements, Q1Logger.class.getName(), 10);
            return this.thread(thread).stackTrace(stackTrace);
        }
    }
}
