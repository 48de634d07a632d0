/*
 * Builds one tracking event with a fluent chain and sends it to each chosen target. track merges
 * the common fields, the action and the extra fields into one map. That map is handed to the
 * ThinkingAnalytics SDK or POSTed as JSON to the report server, depending on the target. The
 * server URL and api version come from ReportRepository. Under version 2 the JSON is encrypted to
 * Base64 text before sending. Responses are only logged.
 */
package com.q1.common.reporter;

import android.text.TextUtils;

import com.q1.common.evade.encrypt.AesCbc;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParser;
import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.NetUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.entity.Q1Configuration;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 埋点上报：ReportApi.action(事件).target(目标).ext(参数).track()。
 * 每条上报带上公共字段，BC_START 发往 appstartlog，BC_USER 发往 actionlog，THINKING_SDK 交给数数 SDK。
 */
public class ReportApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private final String action;
    /**
     * The set removes duplicate targets while keeping insertion order. For example,
     * target(BC_USER, BC_USER) posts only once.
     */
    private final Set<ReportTarget> targets = new LinkedHashSet<>();
    /**
     * Insertion order is kept, and later ext calls overwrite earlier values for the same key.
     */
    private final Map<String, Object> extMap = new LinkedHashMap<>();

    private ReportApi(String action) {
        this.action = action;
    }

    public static ReportApi action(String action) {
        return new ReportApi(action);
    }

    public ReportApi target(ReportTarget... targets) {
        if (targets != null) {
            for (ReportTarget target : targets) {
                this.targets.add(target);
            }
        }
        return this;
    }

    /**
     * A null map is ignored; a repeated key takes the new value.
     */
    public ReportApi ext(Map<String, Object> ext) {
        if (ext != null) {
            extMap.putAll(ext);
        }
        return this;
    }

    public ReportApi ext(String key, Object value) {
        extMap.put(key, value);
        return this;
    }

    /**
     * 公共字段：appId、设备、角色与区服、广告 radid/rsid、环境、时间（毫秒）
     */
    public static Map<String, Object> commonFields() {
        // Every value is read at call time, so the role and server fields reflect the most recent
        // game data.
        Q1Configuration config = CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
        GameData gameData = GameDataManager.getInstance().getGameData();
        AdInfoRepository adInfo = CacheFactory.obtainRepository(AdInfoRepository.class);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("appId", config.getAppId());
        fields.put("deviceId", CacheFactory.obtainUseCase(DeviceUseCase.class).getAndroidId());
        fields.put("roleId", gameData.getRoleId());
        fields.put("roleName", gameData.getRoleName());
        fields.put("roleLevel", gameData.getRoleLevel());
        fields.put("serverId", gameData.getServerId());
        fields.put("serverName", gameData.getServerName());
        fields.put("radid", adInfo.getRadid());
        fields.put("rsid", adInfo.getRsid());
        fields.put("environment", config.getEnvironment());
        fields.put("time", System.currentTimeMillis());
        return fields;
    }

    public void track() {
        Map<String, Object> fields = commonFields();
        fields.put("action", action);
        // Extra fields are added last, so they override common fields and the action. For example,
        // ext("time", 0) replaces the current time.
        fields.putAll(extMap);
        // Targets are handled in the order they were added, each sending the same fields map.
        for (ReportTarget target : targets) {
            switch (target) {
                case THINKING_SDK:
                    ThinkingAnalyticsSDK.track(action, new JSONObject(fields));
                    break;
                case BC_START:
                    post("/appstartlog", fields);
                    break;
                case BC_USER:
                    post("/actionlog", fields);
                    break;
            }
        }
    }

    /**
     * Under api version 2 the body is AES-CBC encrypted with the key and iv that LoggerInterceptor
     * derives from the host to decrypt it.
     */
    private void post(String path, Map<String, Object> fields) {
        ReportConfig config = ReportRepository.getInstance().getConfig();
        // Without a server URL, the post is skipped with a warning and nothing is sent.
        if (TextUtils.isEmpty(config.getServerUrl())) {
            CommLogUtils.w(Q1Tag.Q1_HTTP, "report " + action + path + " skipped: no server url");
            return;
        }
        String url = config.getServerUrl() + path;
        String body = new JSONObject(fields).toString();
        MediaType mediaType = JSON;
        if (config.getApiVersion() == 2) {
            // The key is the URL's host cut or padded with '0' to 32 characters, and the iv is the
            // key's first 16. For example, an 11-character host gets 21 zeros to form the key, and
            // its iv is the 11 host characters plus five '0'.
            String key = fitKey(NetUtils.getHost(url), 32);
            body = AesCbc.encryptAES(body, key, fitKey(key, 16));
            mediaType = TEXT;
        }
        // The response is parsed as a plain Object. Success and failure only log; onFinish does
        // nothing.
        new RequestCall(new OkHttpRequest(url, RequestBody.create(mediaType, body)))
                .setAdapter(new JsonParser<Object>(Object.class))
                .execute(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        CommLogUtils.d(Q1Tag.Q1_HTTP, "report " + action + path + " success: " + result);
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        CommLogUtils.w(Q1Tag.Q1_HTTP, "report " + action + path + " failure: " + code + ", " + throwable.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * The first length characters of text, or text padded with '0' to length.
     */
    private static String fitKey(String text, int length) {
        // For example, a 40-character text is cut to its first 32 characters, and a 10-character
        // text gets 22 '0' appended.
        return text.length() > length ? text.substring(0, length) : AesCbc.addZeroForNum(text, length);
    }
}
