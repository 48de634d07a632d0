/*
 * Result of an asynchronous query: either a typed value, or an error code and message.
 */
package com.q1.sdk.callback;

/**
 * 异步查询的结果
 */
public interface IQ1Callback<T> {

    void onSuccess(T result);

    void onFailure(int code, String msg);
}
