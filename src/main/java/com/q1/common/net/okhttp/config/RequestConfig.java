/*
 * Per-request settings for timeouts, retries and progress listeners, filled in only through
 * RequestConfigBuilder. The unit defaults to milliseconds. Every int stays 0 unless it is set.
 * Listeners set here are used by OkRequestTag only when the request carries none of its own.
 */
package com.q1.common.net.okhttp.config;

import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.concurrent.TimeUnit;

/**
 * 单个请求的超时、重试与进度配置，由 OkHttpUtils 的拦截器读取
 */
public class RequestConfig {

    /**
     * The unit that applies to all three timeout values.
     */
    private TimeUnit timeUnit;
    private int readTimeOut;
    private int writeTimeOut;
    private int connTimeOut;
    private int maxRetry;
    private ProgressListener upLoadListener;
    private ProgressListener downloadListener;

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }

    public int getConnTimeOut() {
        return connTimeOut;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public ProgressListener getUpLoadListener() {
        return upLoadListener;
    }

    public ProgressListener getDownloadListener() {
        return downloadListener;
    }

    public static final class RequestConfigBuilder {
        private final RequestConfig config = new RequestConfig();

        /**
         * The private constructor means builderRequestConfig is the only way in, and it sets the
         * default unit.
         */
        private RequestConfigBuilder() {
            config.timeUnit = TimeUnit.MILLISECONDS;
        }

        public static RequestConfigBuilder builderRequestConfig() {
            return new RequestConfigBuilder();
        }

        public RequestConfigBuilder timeUnit(TimeUnit timeUnit) {
            config.timeUnit = timeUnit;
            return this;
        }

        public RequestConfigBuilder readTimeOut(int readTimeOut) {
            config.readTimeOut = readTimeOut;
            return this;
        }

        public RequestConfigBuilder writeTimeOut(int writeTimeOut) {
            config.writeTimeOut = writeTimeOut;
            return this;
        }

        public RequestConfigBuilder connTimeOut(int connTimeOut) {
            config.connTimeOut = connTimeOut;
            return this;
        }

        public RequestConfigBuilder maxRetry(int maxRetry) {
            config.maxRetry = maxRetry;
            return this;
        }

        public RequestConfigBuilder upLoadListener(ProgressListener upLoadListener) {
            config.upLoadListener = upLoadListener;
            return this;
        }

        public RequestConfigBuilder downloadListener(ProgressListener downloadListener) {
            config.downloadListener = downloadListener;
            return this;
        }

        /**
         * build returns the builder's own instance, not a copy. Setter calls made on the builder
         * afterwards still change the config that was already handed out.
         */
        public RequestConfig build() {
            return config;
        }
    }
}
