/*
 * Wraps an OkHttpRequest with settings for this call (timeouts, retry count, progress listeners or
 * a whole RequestConfig) and turns it into an OkHttp Call on the client held by OkHttpUtils.
 * Setters return this for chaining and affect only requests generated afterwards, because
 * generateRequest packs the current values into an OkRequestTag each time call runs. Callers can
 * enqueue with a raw Callback, run the call synchronously, or enqueue with a ResponseCallback,
 * which needs setAdapter first and delivers results through CallbackHelper.
 */
package com.q1.common.net.okhttp.request;

import android.text.TextUtils;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.parser.ParserImp;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * describle:OkHttpRequest工具类
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;

    /**
     * The defaults are 10,000 in timeUnit, which defaults to milliseconds; changing only timeUnit
     * reinterprets them, so SECONDS would make each one 10,000 seconds.
     */
    private int readTimeOut = 10 * 1000;  //读取超时时间默认10s
    private int writeTimeOut = 10 * 1000; //写入超时时间默认10s
    private int connTimeOut = 10 * 1000; //连接超时时间默认10s
    private RequestConfig config;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    /**
     * Zero unless set.
     */
    private int maxRetry;
    private ProgressListener upLoadListener;
    private ProgressListener downloadListener;
    /**
     * Parses the bytes of a 200 response in execute(ResponseCallback); it must be set with
     * setAdapter before such a response arrives, because it is used there without a null check.
     */
    protected ParserImp parserAdapter;


    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }


    /**
     * A fresh request is built on every call. The tag set here replaces any tag the generated
     * request already had. A config given to setRequestConfig is used in place of the values set
     * one by one.
     */
    private Request generateRequest() {
        Request request = okHttpRequest.generateRequest();
        // The tag takes the listeners stored on okHttpRequest directly, while this class's own
        // upload and download listeners reach only the built config.
        Object tag = new OkRequestTag(okHttpRequest.upLoadListener, okHttpRequest.downloadListener, config != null ? config
                : RequestConfig.RequestConfigBuilder.builderRequestConfig().timeUnit(timeUnit)
                        .readTimeOut(readTimeOut)
                        .writeTimeOut(writeTimeOut)
                        .connTimeOut(connTimeOut)
                        .maxRetry(maxRetry)
                        .upLoadListener(upLoadListener)
                        .downloadListener(downloadListener)
                        .build());
        request = request.newBuilder().tag(tag).build();
        return request;
    }

    public <T> RequestCall setAdapter(ParserImp<T> parserAdapter) {
        this.parserAdapter = parserAdapter;
        return this;
    }

    public RequestCall setRequestConfig(RequestConfig requestConfig) {
        config = requestConfig;
        return this;
    }

    public RequestCall maxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    public RequestCall readTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(int writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(int connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall timeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public RequestCall upLoadListener(ProgressListener progressListener) {
        this.upLoadListener = progressListener;
        return this;
    }

    public RequestCall downloadListener(ProgressListener progressListener) {
        this.downloadListener = progressListener;
        return this;
    }


    public Call call() {
        // Each call builds a new request and a new Call, so executing the same RequestCall twice
        // sends the request twice.
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest());
    }


    public RequestCall execute(Callback callback) {
        Call call = call();
        call.enqueue(callback);
        return this;
    }

    /**
     * Blocks the calling thread and returns null when the call throws an IOException, so callers
     * must check for null.
     */
    public Response synchronizeExecute() {
        Call call = call();
        try {
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }

    public <T> RequestCall execute(final ResponseCallback<T> callback) {

        Call call = call();

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -10000 marks a transport failure as opposed to an HTTP status; an exception
                // without a message is replaced by a Q1BaseError carrying NET_ERROR, and a null
                // exception dispatches only the finish callback.
                if (e != null) {
                    String message = e.getMessage();
                    CommLogUtils.e(Q1Tag.Q1_HTTP, "onFailure message = " + message);
                    if (!TextUtils.isEmpty(message)) {
                        CallbackHelper.dispatchFailure(callback, -10000, e);
                    } else {
                        CallbackHelper.dispatchFailure(callback, -10000,
                                new Q1BaseError("request onFailure", ErrorMessage.NET_ERROR));
                    }
                }
                CallbackHelper.dispatchFinish(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // Only status 200 with a body counts as success, so 201 or 204 goes to failure; a
                // 404 whose body reads "Not Found" dispatches failure with code 404 and an
                // Exception carrying that text.
                if (response.code() == 200 && body != null) {
                    byte[] data = body.bytes();
                    // Unchecked cast, so the parser's result type must match the callback's T.
                    T t = (T) parserAdapter.parse(data);
                    CallbackHelper.dispatchSuccess(callback, t);
                } else {
                    String errMsg = "";
                    if (body != null) {
                        errMsg = body.string();
                    }
                    CallbackHelper.dispatchFailure(callback, response.code(), new Exception(errMsg));
                }
                // Finish follows both success and failure, so it is the last dispatch, provided
                // reading the body and parsing do not throw first.
                CallbackHelper.dispatchFinish(callback);
            }
        });
        return this;
    }
}
