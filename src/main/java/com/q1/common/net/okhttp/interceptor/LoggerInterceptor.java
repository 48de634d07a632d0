/*
 * Logs each OkHttp exchange that passes through the interceptor chain. It times the call, records
 * the URL, method, media type and request body text, and for text-typed responses reads the body
 * and returns a response carrying an equal body so callers can still read it. Values collect in a
 * NetLogParam.NetLogParamBuilder made for each call: intercept fills it through logBody and
 * logForResponse, then prints the built snapshot at debug level on success or at error level on
 * failure. For two reporting paths under API version 2, request and response text is run through
 * AES decryption before it is recorded.
 */
package com.q1.common.net.okhttp.interceptor;

import android.text.TextUtils;

import com.q1.common.evade.encrypt.AesCbc;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.NetUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * desc：请求日志拦截
 */
public class LoggerInterceptor implements Interceptor {

    /**
     * Charset used when a body has no content type or its content type names no charset.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Prefix added to both the debug and the error log banner; the no-argument constructor makes
     * it an empty string.
     */
    private final String tag;
    /**
     * When false, logForResponse records only timing and the status message, leaves the response
     * body untouched, and respCode stays 0.
     */
    private final boolean showResponse;
    /**
     * Optional, and null means no callback; setCallback can set it after construction and returns
     * this for chaining.
     */
    private NetLogCallback callback;


    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    public LoggerInterceptor() {
        this("", true);
    }

    public LoggerInterceptor(String tag) {
        this(tag, true);
    }

    public LoggerInterceptor setCallback(NetLogCallback callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response responseNew = null;
        IOException error = null;
        NetLogParam.NetLogParamBuilder netLogParamBuilder = NetLogParam.NetLogParamBuilder.aNetLogParam();
        // The start time is taken before proceed, so tookMs covers the whole downstream chain,
        // including the network round trip.
        long start = System.currentTimeMillis();
        netLogParamBuilder.startTime(start);
        try {
            Response resp = chain.proceed(request);
            // The request is read again from the chain after proceed, so its body is logged only
            // once the network call has returned.
            request = chain.request();
            logBody(request, netLogParamBuilder);
            // The returned response must be the one passed on, because for text bodies the
            // original body has been read and only responseNew carries a readable copy.
            responseNew = logForResponse(resp, start, netLogParamBuilder);
            CommLogUtils.d(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------"
                    + "\n" + netLogParamBuilder.build().toString() + "\n"
                    + "-------------------------------------------------------------------------");
        } catch (IOException e) {
            // Only an IOException is captured here; any other exception from proceed leaves the
            // method with nothing logged and no callback.
            error = e;
        }
        if (error == null) {
            if (callback != null) {
                // The callback gets its own build, a separate object from the one printed above,
                // and it runs on the thread executing intercept.
                callback.onLog(netLogParamBuilder.build());
            }
            return responseNew;
        }
        // On failure the request is still logged, and passing a null response records only the end
        // time and the duration.
        logBody(request, netLogParamBuilder);
        logForResponse(null, start, netLogParamBuilder);
        netLogParamBuilder.errorMsg(error.getMessage());
        CommLogUtils.e(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------"
                + "\n" + netLogParamBuilder.build().toString() + "\n"
                + "-------------------------------------------------------------------------");
        error.printStackTrace();
        // The original exception is rethrown, so whoever called through the chain sees the failure
        // unchanged.
        throw error;
    }


    /**
     * Writes the request body into a local Buffer with writeTo and reads it back as text, using
     * the charset from the content type or UTF-8 when there is none; for example
     * "application/json; charset=utf-8" is read as UTF-8 and its full string is stored as
     * mediaType.
     */
    private void logBody(Request request, NetLogParam.NetLogParamBuilder builder) {
        Buffer requestBuffer = new Buffer();
        try {
            RequestBody bodyRequest = request.body();
            builder.url(request.url().toString());
            if (bodyRequest != null) {
                bodyRequest.writeTo(requestBuffer);
                Charset charset = UTF8;
                MediaType contentType = bodyRequest.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                    builder.mediaType(contentType.toString());
                }
                String reqResult = requestBuffer.readString(charset);
                // The text goes through logForReport, which may replace it with decrypted text.
                builder.requestParam(logForReport(request, reqResult));
            }
            // Bodiless requests such as GET still get their method recorded, but if writeTo or
            // readString throws, this line is skipped because the catch comes first.
            builder.method(request.method());
        } catch (IOException e) {
            // Failures are only printed, and the builder keeps whatever was set before the
            // failure.
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Stamps the end time and duration first, so a null response on the failure path still gets
     * timing. Returns the response intercept should pass on: a rebuilt one with a fresh body for
     * text types, and otherwise the original.
     */
    private Response logForResponse(Response response, long start, NetLogParam.NetLogParamBuilder builder) {
        try {
            long end = System.currentTimeMillis();
            long took = end - start;
            builder.endTime(end);
            builder.tookMs(took);
            if (response == null) {
                return null;
            }
            // The copy shares the same body object with response, so reading clone.body() uses up
            // the original body as well.
            Response clone = response.newBuilder().build();
            if (!TextUtils.isEmpty(clone.message())) {
                builder.respMsg(clone.message());
            }
            if (showResponse) {
                ResponseBody body = clone.body();
                if (body != null) {
                    // respCode is set only here, so it stays 0 when showResponse is false or there
                    // is no body.
                    builder.respCode(response.code());
                    MediaType mediaType = body.contentType();
                    if (mediaType != null) {
                        // Non-text types such as image/png are never read; respResult stays null
                        // and the original response is returned.
                        if (isText(mediaType)) {
                            // The whole body is read into memory as a string. The new body built
                            // from that string replaces the spent one, so downstream readers see
                            // the same content.
                            String resp = body.string();
                            body = ResponseBody.create(mediaType, resp);
                            builder.respResult(logForReport(response.request(), resp));
                            return response.newBuilder().body(body).build();
                        }
                    } else {
                        // A body without a media type gets this fixed note instead of its content.
                        builder.respResult("result: requestBody's content :  maybe [file part] " + ", too large " +
                                "too print , ignored!");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception raised while reading, decrypting or rebuilding is stored as errorMsg,
            // and the original response is returned.
            builder.errorMsg("logForResponse print error msg = " + e.getMessage());
        }
        return response;
    }


    /**
     * Returns the text to record. Empty input gives an empty string. Otherwise the input comes
     * back unchanged, unless the URL matches one of two reporting paths and the report config's
     * API version is 2; in that case decryption is attempted and its result is used when it is
     * non-empty.
     */
    private String logForReport(Request request, String encryptString) {
        if (TextUtils.isEmpty(encryptString)) {
            CommLogUtils.w(Q1Tag.Q1_HTTP, "logForReport: encryptString is null.");
            return "";
        }
        String url = request.url().toString();
        if (TextUtils.isEmpty(url)) {
            return encryptString;
        }

        // The names are lowercased before the contains check, so the URL must hold "appstartlog"
        // or "actionlog" in lower case, because contains is case-sensitive.
        if ((url.contains("AppStartLog".toLowerCase(Locale.ENGLISH)) || url.contains("ActionLog".toLowerCase(Locale.ENGLISH)))
                && ReportRepository.getInstance().getConfig().getApiVersion() == 2) {
            String host = NetUtils.getHost(url);
            if (TextUtils.isEmpty(host)) {
                return encryptString;
            }
            // The key is the host cut to 32 characters, or the host passed to AesCbc.addZeroForNum
            // with 32 when it is shorter; a 40-character host, for example, keeps its first 32.
            if (host.length() > 32) {
                host = host.substring(0, 32);
            } else {
                host = AesCbc.addZeroForNum(host, 32);
            }
            // The IV comes from the derived key, not the raw host: its first 16 characters when it
            // is longer than 16, and otherwise addZeroForNum with 16; for the 40-character host
            // the IV is the host's first 16 characters.
            String iv = host;
            if (iv.length() > 16) {
                iv = iv.substring(0, 16);
            } else {
                iv = AesCbc.addZeroForNum(iv, 16);
            }
            String decodeString = AesCbc.decryptAES(encryptString, host, iv);
            // When decryption fails or gives nothing, the original text is kept.
            if (!TextUtils.isEmpty(decodeString)) {
                encryptString = decodeString;
            }

        }


        return encryptString;
    }


    private boolean isText(MediaType mediaType) {
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        if (mediaType.subtype() != null) {
            if (mediaType.subtype().equals("json") ||
                    mediaType.subtype().equals("xml") ||
                    mediaType.subtype().equals("html") || mediaType.subtype().equals("webviewhtml"))
                return true;
        }
        return false;
    }


    /**
     * Receives one snapshot for each call that finished without an IOException, after the debug
     * log line has been written.
     */
    public interface NetLogCallback {
        void onLog(NetLogParam param);
    }


    /**
     * Plain snapshot of one exchange; string fields never set stay null and numeric fields stay 0.
     */
    public static final class NetLogParam {
        private String url;
        private String mediaType;
        private String method;
        private String requestParam;
        private String respResult;
        private String respMsg;
        private int respCode;
        private long startTime;
        private long endTime;
        private long tookMs;
        private String errorMsg;

        public NetLogParam() {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getRequestParam() {
            return requestParam;
        }

        public void setRequestParam(String requestParam) {
            this.requestParam = requestParam;
        }

        public String getRespResult() {
            return respResult;
        }

        public void setRespResult(String respResult) {
            this.respResult = respResult;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public int getRespCode() {
            return respCode;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getTookMs() {
            return tookMs;
        }

        public void setTookMs(long tookMs) {
            this.tookMs = tookMs;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        /**
         * startTime and endTime are left out, and requestParam is the only string field not
         * wrapped in quotes.
         */
        @Override
        public String toString() {
            return "NetLogParam{" +
                    "\n" + "url='" + url + '\'' + "\n" +
                    ", mediaType='" + mediaType + '\'' + "\n" +
                    ", method='" + method + '\'' + "\n" +
                    ", requestParam=" + requestParam + "\n" +
                    ", respResult='" + respResult + '\'' + "\n" +
                    ", respMsg='" + respMsg + '\'' + "\n" +
                    ", respCode=" + respCode + "\n" +
                    ", tookMs=" + tookMs + "\n" +
                    ", errorMsg='" + errorMsg + '\'' + "\n" +
                    '}';
        }

        /**
         * Mutable accumulator that logBody and logForResponse fill in turn; each build copies the
         * current values into a new NetLogParam, so later builder changes do not reach earlier
         * snapshots.
         */
        public static final class NetLogParamBuilder {
            private String url;
            private String mediaType;
            private String method;
            private String requestParam;
            private String respResult;
            private String respMsg;
            private int respCode;
            private long startTime;
            private long endTime;
            private long tookMs;
            private String errorMsg;

            private NetLogParamBuilder() {
            }

            public static NetLogParamBuilder aNetLogParam() {
                return new NetLogParamBuilder();
            }

            public NetLogParamBuilder url(String url) {
                this.url = url;
                return this;
            }

            public NetLogParamBuilder mediaType(String mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public NetLogParamBuilder method(String method) {
                this.method = method;
                return this;
            }

            public NetLogParamBuilder requestParam(String requestParam) {
                this.requestParam = requestParam;
                return this;
            }

            public NetLogParamBuilder respResult(String respResult) {
                this.respResult = respResult;
                return this;
            }

            public NetLogParamBuilder respMsg(String respMsg) {
                this.respMsg = respMsg;
                return this;
            }

            public NetLogParamBuilder respCode(int respCode) {
                this.respCode = respCode;
                return this;
            }


            public NetLogParamBuilder startTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public NetLogParamBuilder endTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public NetLogParamBuilder tookMs(long tookMs) {
                this.tookMs = tookMs;
                return this;
            }

            public NetLogParamBuilder errorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            public NetLogParam build() {
                NetLogParam netLogParam = new NetLogParam();
                netLogParam.startTime = this.startTime;
                netLogParam.endTime = this.endTime;
                netLogParam.tookMs = this.tookMs;
                netLogParam.mediaType = this.mediaType;
                netLogParam.errorMsg = this.errorMsg;
                netLogParam.respMsg = this.respMsg;
                netLogParam.method = this.method;
                netLogParam.respResult = this.respResult;
                netLogParam.url = this.url;
                netLogParam.respCode = this.respCode;
                netLogParam.requestParam = this.requestParam;
                return netLogParam;
            }
        }
    }


}
