/*
 * Fires an asynchronous GET at a url and only logs the outcome. The body is parsed as plain JSON
 * into an Object and written to the debug log on success, while a failure logs the code and the
 * throwable's message as a warning. Callers get nothing back, and sharedInstance hands out one
 * lazily created instance.
 */
package com.q1.sdk.common.utils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParser;
import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;
import com.q1.common.util.CommLogUtils;

/**
 * 发出一个异步 GET，结果只记日志
 */
public class Q1HttpUtils {

    /**
     * Volatile so the double-checked lock in sharedInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile Q1HttpUtils sInstance;

    public static Q1HttpUtils sharedInstance() {
        if (sInstance == null) {
            synchronized (Q1HttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new Q1HttpUtils();
                }
            }
        }
        return sInstance;
    }

    public void execute(final String url) {
        new RequestCall(new OkHttpRequest(url))
                .setAdapter(new JsonParser<Object>(Object.class))
                .execute(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        CommLogUtils.d(Q1Tag.Q1_HTTP, "execute " + url + " success: " + result);
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        CommLogUtils.w(Q1Tag.Q1_HTTP, "execute " + url + " failure: " + code + ", " + throwable.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
