/*
 * Carries the progress listeners and config alongside an OkHttp request. The getters prefer the
 * request's own listener and fall back to the config's.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.config.RequestConfig;

/**
 * 挂在 OkHttp 请求上的 tag：请求自己的进度监听与 RequestCall 的配置
 */
public class OkRequestTag {

    private final ProgressListener upLoadListener;
    private final ProgressListener downloadListener;
    private final RequestConfig requestConfig;

    public OkRequestTag(ProgressListener upLoadListener, ProgressListener downloadListener, RequestConfig requestConfig) {
        this.upLoadListener = upLoadListener;
        this.downloadListener = downloadListener;
        this.requestConfig = requestConfig;
    }

    /**
     * The request's own listener, else the one in the config.
     */
    public ProgressListener getUpLoadListener() {
        return upLoadListener != null ? upLoadListener : requestConfig.getUpLoadListener();
    }

    public ProgressListener getDownloadListener() {
        // Download follows the same rule as upload. For example, a null downloadListener with a
        // config listener D yields D.
        return downloadListener != null ? downloadListener : requestConfig.getDownloadListener();
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }
}
