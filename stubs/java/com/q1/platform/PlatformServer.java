// Stand-in for the SDK's platform server (the SDK's own backend, not available here): a small
// in-process HTTP server on 127.0.0.1. It answers the game config of an appId from the data file
// stubs/platform/game_config.json, keeps the start and action logs, ad clicks and uploaded images
// it receives, so that the example and the tests can read them back, and answers the review
// status of a kept image (under review: no reviewer works here).
package com.q1.platform;

import android.net.Uri;

import com.q1.common.evade.encrypt.AesCbc;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlatformServer {

    private static final String GAME_CONFIG = "stubs/platform/game_config.json";
    public static final int CODE_UNKNOWN_APP = 2001;
    public static final int CODE_UNKNOWN_IMAGE = 3001;

    private final HttpServer server;
    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
    private final JSONObject gameConfigs;
    private final Map<String, byte[]> images = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

    private PlatformServer(int port) throws IOException {
        try {
            gameConfigs = new JSONObject(new String(Files.readAllBytes(Paths.get(GAME_CONFIG)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(GAME_CONFIG + " unreadable", e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on 127.0.0.1 at that port, or at a free one when port is 0.
     */
    public static PlatformServer start(int port) throws IOException {
        return new PlatformServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A copy of the events kept so far, oldest first.
     */
    public List<Event> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        byte[] bytes = read(exchange.getRequestBody());
        String body = new String(bytes, StandardCharsets.UTF_8);
        switch (path) {
            case "/config":
                JSONObject data = gameConfigs.optJSONObject(String.valueOf(query.get("appId")));
                answer(exchange, 200, data == null
                        ? "{\"code\":" + CODE_UNKNOWN_APP + ",\"message\":\"unknown appId\"}"
                        : "{\"code\":0,\"message\":\"ok\",\"data\":" + data + "}");
                return;
            case "/appstartlog":
            case "/actionlog":
                String json = body.startsWith("{") ? body : decrypt(exchange, body);
                if (json == null) {
                    answer(exchange, 400, "{\"code\":400,\"message\":\"undecryptable body\"}");
                    return;
                }
                events.add(new Event(path, query, json));
                answer(exchange, 200, "{\"code\":0,\"message\":\"ok\"}");
                return;
            case "/image/upload":
                String imageId = "img-" + (images.size() + 1);
                images.put(imageId, bytes);
                events.add(new Event(path, query, bytes.length + " bytes as " + imageId));
                answer(exchange, 200, "{\"code\":0,\"message\":\"ok\",\"result\":{\"imageId\":\"" + imageId + "\"}}");
                return;
            case "/image/status":
                String kept = query.get("imageId");
                answer(exchange, 200, images.containsKey(kept)
                        ? "{\"code\":0,\"message\":\"ok\",\"result\":{\"imageId\":\"" + kept + "\",\"status\":0}}"
                        : "{\"code\":" + CODE_UNKNOWN_IMAGE + ",\"message\":\"unknown imageId\"}");
                return;
            case "/adclick":
                events.add(new Event(path, query, body));
                answer(exchange, 200, "{\"code\":0,\"message\":\"ok\"}");
                return;
            default:
                answer(exchange, 404, "{\"code\":404,\"message\":\"no route " + path + "\"}");
        }
    }

    /**
     * The api-version-2 rule: the key is the host cut or padded with '0' to 32 characters, the
     * iv that key cut to 16.
     */
    private static String decrypt(HttpExchange exchange, String body) {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String key = host.length() > 32 ? host.substring(0, 32) : AesCbc.addZeroForNum(host, 32);
        return AesCbc.decryptAES(body, key, key.substring(0, 16));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new LinkedHashMap<>();
        Uri uri = Uri.parse(exchange.getRequestURI().toString());
        for (String name : uri.getQueryParameterNames()) {
            query.put(name, uri.getQueryParameter(name));
        }
        return query;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One request kept: its route, query and body (decrypted for the log routes).
     */
    public static class Event {
        public final String route;
        public final Map<String, String> query;
        public final String body;

        Event(String route, Map<String, String> query, String body) {
            this.route = route;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return route + " " + query + " " + body;
        }
    }
}
