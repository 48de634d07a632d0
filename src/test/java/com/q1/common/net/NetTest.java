/*
 * Robolectric tests for the HTTP layer, run against a local PlatformServer that starts fresh for
 * each test after AppInitializer has run discovery. One test drives RequestCall through its
 * callback for a JSON success, an HTTP error, a refused connection and a synchronous download. The
 * other checks that LoggerInterceptor reports the plaintext of an encrypted action log when the
 * report API version is 2. stopServer also resets ReportConfig, which the second test changes.
 */
package com.q1.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.q1.common.evade.encrypt.AesCbc;
import com.q1.common.init.AppInitializer;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.net.okhttp.parser.JsonParser;
import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;
import com.q1.common.reporter.ReportConfig;
import com.q1.common.reporter.ReportRepository;
import com.q1.platform.PlatformServer;
import com.q1.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).discoverAndInitialize();
        server = PlatformServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
        ReportRepository.getInstance().setConfig(new ReportConfig());
    }

    /**
     * Records each callback as a string in arrival order and blocks in Wait.until until onFinish
     * has been seen, so the returned list ends with finish.
     */
    private static List<String> call(String url) throws Exception {
        final List<String> seen = new ArrayList<>();
        new RequestCall(new OkHttpRequest(url)).setAdapter(new JsonParser<JsonObject>(JsonObject.class))
                .execute(new ResponseCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        seen.add("success " + result);
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        seen.add("failure " + code + " " + throwable.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        seen.add("finish");
                    }
                });
        Wait.until(() -> seen.contains("finish"));
        return seen;
    }

    @Test
    public void requestCallAnswersSuccessFailureOrTransportErrorThenFinish() throws Exception {
        List<String> ok = call(server.url() + "/adclick?x=1");
        // A JSON response goes to onSuccess, and onFinish follows.
        assertEquals("[success {\"code\":0,\"message\":\"ok\"}, finish]", ok.toString());

        List<String> notFound = call(server.url() + "/nothing");
        // A 404 goes to onFailure with the status as the code and the response body as the
        // throwable's message, and onFinish still follows.
        assertEquals("[failure 404 {\"code\":404,\"message\":\"no route /nothing\"}, finish]", notFound.toString());

        // Started and then stopped, so nothing listens at its URL; the connection failure arrives
        // with code -10000 instead of an HTTP status.
        PlatformServer closed = PlatformServer.start(0);
        closed.stop();
        List<String> refused = call(closed.url() + "/adclick");
        assertTrue(refused.get(0), refused.get(0).startsWith("failure -10000 "));
        assertEquals("finish", refused.get(1));

        // The download listener may fire several times, so done is ORed into the flag, which stays
        // true once any call reports it. The body is read fully with string() before the check.
        final boolean[] downloaded = new boolean[1];
        new RequestCall(new OkHttpRequest(server.url() + "/adclick")).setRequestConfig(RequestConfig.RequestConfigBuilder
                .builderRequestConfig().downloadListener((current, length, done) -> downloaded[0] |= done).build())
                .synchronizeExecute().body().string();
        assertTrue(downloaded[0]);
    }

    @Test
    public void loggerShowsTheDecryptedBodyOfAnApiVersion2ActionLog() throws Exception {
        ReportConfig config = new ReportConfig();
        // Sets the report API version this test depends on; stopServer puts back a default
        // ReportConfig afterwards.
        config.setApiVersion(2);
        ReportRepository.getInstance().setConfig(config);
        // A one-element array lets the callback lambda store the captured parameters for the
        // assertions.
        final LoggerInterceptor.NetLogParam[] logged = new LoggerInterceptor.NetLogParam[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor().setCallback(param -> logged[0] = param)).build();
        // The body is encrypted with a key built from the loopback address, and the IV is that
        // key's first 16 characters.
        String key = AesCbc.addZeroForNum("127.0.0.1", 32);
        String cipher = AesCbc.encryptAES("{\"action\":\"x\"}", key, key.substring(0, 16));

        // execute().close() releases the response, since only the logged and recorded bodies are
        // checked.
        client.newCall(new Request.Builder().url(server.url() + "/actionlog")
                .post(RequestBody.create(MediaType.parse("text/plain"), cipher)).build()).execute().close();

        // Both the logged request parameter and the body the server recorded equal the plaintext
        // JSON, not the ciphertext that was sent.
        assertEquals("{\"action\":\"x\"}", logged[0].getRequestParam());
        assertEquals("{\"action\":\"x\"}", server.events().get(0).body);
    }
}
