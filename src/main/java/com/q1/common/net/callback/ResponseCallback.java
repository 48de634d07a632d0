package com.q1.common.net.callback;

/**
 * 请求结果回调，由 CallbackHelper 在主线程派发
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    /**
     * @param code the HTTP status, or -10000 when the request did not get a response
     */
    void onFailure(int code, Throwable throwable);

    /**
     * Called after success or failure.
     */
    void onFinish();
}
