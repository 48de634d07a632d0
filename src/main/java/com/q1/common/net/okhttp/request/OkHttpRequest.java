/*
 * Holds a URL and an optional body and turns them into a fresh OkHttp Request on each call. The
 * body decides the method.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.net.okhttp.body.ProgressListener;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 一个待发送的请求：url、方法与请求体。body 为 null 时是 GET，否则是 POST。
 * 两个进度监听由 RequestCall 放进请求的 OkRequestTag。
 */
public class OkHttpRequest {

    private final String url;
    private final RequestBody body;
    ProgressListener upLoadListener;
    ProgressListener downloadListener;

    public OkHttpRequest(String url) {
        this(url, null);
    }

    public OkHttpRequest(String url, RequestBody body) {
        this.url = url;
        this.body = body;
    }

    public Request generateRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        // A non-null body always produces POST; this class has no way to send PUT or a GET with a
        // body.
        return body == null ? builder.get().build() : builder.post(body).build();
    }
}
