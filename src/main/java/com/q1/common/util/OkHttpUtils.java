/*
 * Builds one shared OkHttpClient, created lazily under double-checked locking, with two
 * application interceptors that run in order: the logger first, then RequestTagInterceptor. When a
 * request's tag is an OkRequestTag, it carries a RequestConfig with timeouts and a retry count,
 * plus optional upload and download progress listeners. The interceptor applies these by adjusting
 * the chain and wrapping the bodies. Callers get the client from getOkHttpClient and attach the
 * tag when building the Request.
 */
package com.q1.common.util;

import com.q1.common.net.okhttp.body.ProgressBodies;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.net.okhttp.request.OkRequestTag;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局唯一的 OkHttpClient：请求日志，以及按请求 tag（OkRequestTag）设置超时、重试和进度监听
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient okHttpClient;

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor())
                .addInterceptor(new RequestTagInterceptor())
                .build();
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * A request without an OkRequestTag goes out with the client's defaults. With one, the
     * config's timeouts apply in its time unit and a failed attempt is sent again up to maxRetry
     * more times.
     */
    private static class RequestTagInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Requests with no tag, or with a tag of another type, skip everything below and go
            // out with the client's default timeouts and no retries.
            if (!(request.tag() instanceof OkRequestTag)) {
                return chain.proceed(request);
            }
            OkRequestTag tag = (OkRequestTag) request.tag();
            RequestConfig config = tag.getRequestConfig();
            // Each with*Timeout call returns a new chain and leaves the original chain on the
            // defaults, so every attempt must go through timed.
            Chain timed = chain.withConnectTimeout(config.getConnTimeOut(), config.getTimeUnit())
                    .withReadTimeout(config.getReadTimeOut(), config.getTimeUnit())
                    .withWriteTimeout(config.getWriteTimeOut(), config.getTimeUnit());
            ProgressListener upLoadListener = tag.getUpLoadListener();
            if (upLoadListener != null && request.body() != null) {
                // The upload body is wrapped once, before the loop, so each retry sends the same
                // wrapped body.
                request = request.newBuilder()
                        .method(request.method(), ProgressBodies.upload(request.body(), upLoadListener))
                        .build();
            }
            // attempt starts at 0. With maxRetry 2, attempts 0, 1 and 2 run and the IOException
            // from the third is rethrown, for at most maxRetry + 1 sends. A maxRetry of 0 or less
            // allows a single try.
            for (int attempt = 0; ; attempt++) {
                try {
                    Response response = timed.proceed(request);
                    ProgressListener downloadListener = tag.getDownloadListener();
                    if (downloadListener == null || response.body() == null) {
                        return response;
                    }
                    // Only the body is swapped for the progress-reporting one; status and headers
                    // stay those of the original response.
                    return response.newBuilder().body(ProgressBodies.download(response.body(), downloadListener)).build();
                } catch (IOException e) {
                    // Only an IOException leads to another attempt; runtime exceptions leave the
                    // loop at once.
                    if (attempt >= config.getMaxRetry()) {
                        throw e;
                    }
                }
            }
        }
    }
}
