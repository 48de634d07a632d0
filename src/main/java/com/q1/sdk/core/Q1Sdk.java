/*
 * Runs the SDK core as one shared instance. init copies the game's SdkConfig into the stored
 * runtime configuration, points the reporter at the same server and fetches the game config
 * asynchronously, sending the outcome through the plugin CallbackManager. convertConfig and
 * setEnvironment read and change that stored configuration. onWindowFocusChanged and
 * showUpdateApkDialog act on the activity that the context repository returns.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.core.LogRepository;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParser;
import com.q1.common.net.okhttp.request.OkHttpRequest;
import com.q1.common.net.okhttp.request.RequestCall;
import com.q1.common.reporter.ReportConfig;
import com.q1.common.reporter.ReportRepository;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.plugin.callback.CallbackManager;

/**
 * SDK 核心：保存配置、拉取游戏配置并回调初始化结果，以及环境、窗口焦点与更新弹窗
 */
public class Q1Sdk {

    public static final int INIT_SUCCESS = 0;
    private static final Q1Sdk INSTANCE = new Q1Sdk();
    /**
     * Only read by init's log line, to record where init came from.
     */
    private InitEnum initEnum;

    public static Q1Sdk sharedInstance() {
        return INSTANCE;
    }

    public void setInitEnum(InitEnum initEnum) {
        this.initEnum = initEnum;
    }

    private static Q1Configuration configuration() {
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
    }

    /**
     * Stores the game's config, points the reporter at its server, then fetches the game config.
     * The game hears onInit and, on success, onGetConfigCallback; a failed fetch gives onInit
     * with the error.
     */
    public void init(SdkConfig config) {
        Q1Logger.i("Q1Sdk.init() from " + initEnum + ", appId " + config.getAppId());
        // A copy is stored, so later changes to the caller's SdkConfig object do not reach the
        // SDK.
        final Q1Configuration configuration = copy(config, new Q1Configuration());
        CacheFactory.obtainRepository(ConfigurationRepository.class).setConfiguration(configuration);
        final ReportConfig reportConfig = new ReportConfig();
        // Reporting uses the same base url as the config request; its apiVersion is set only after
        // a successful fetch.
        reportConfig.setServerUrl(config.getServerUrl());
        ReportRepository.getInstance().setConfig(reportConfig);

        // Example: serverUrl S and appId 1001 request S/config?appId=1001, and the body is parsed
        // into ConfigResponse.
        new RequestCall(new OkHttpRequest(config.getServerUrl() + "/config?appId=" + config.getAppId()))
                .setAdapter(new JsonParser<ConfigResponse>(new TypeToken<ConfigResponse>() {
                }.getType()))
                .execute(new ResponseCallback<ConfigResponse>() {
                    @Override
                    public void onSuccess(ConfigResponse response) {
                        // A null body, a code other than INIT_SUCCESS or a missing data object all
                        // count as failure. onInit then gets the server's code and message, or -1
                        // and "unreadable config" for a null body, and onGetConfigCallback is
                        // skipped.
                        if (response == null || response.code != INIT_SUCCESS || response.data == null) {
                            CallbackManager.getInstance().onInit(response == null ? -1 : response.code,
                                    response == null ? "unreadable config" : response.message);
                            return;
                        }
                        // Set on the same object that was given to the repository before the
                        // request, not on a fresh copy.
                        configuration.setGameConfig(response.data);
                        reportConfig.setApiVersion(response.data.getApiVersion());
                        LogRepository.getInstance().setDeveloperConfig(response.data.getDeveloperConfig());
                        // onInit reports success before onGetConfigCallback, so the game hears
                        // that init succeeded first.
                        CallbackManager.getInstance().onInit(INIT_SUCCESS, response.message);
                        CallbackManager.getInstance().onGetConfigCallback();
                    }

                    @Override
                    public void onFailure(int code, Throwable throwable) {
                        // A request or parse failure reaches the game only as onInit with this
                        // code and message.
                        CallbackManager.getInstance().onInit(code, throwable.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public void setActivity(Activity activity) {
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    public boolean isChannelSDK() {
        return CallbackManager.getInstance().isChannelSDK();
    }

    /**
     * The game's config as it is stored now, the environment included.
     */
    public SdkConfig convertConfig() {
        // Returns a new SdkConfig, so the fetched game config is left out.
        return copy(configuration(), new SdkConfig());
    }

    /**
     * Copies the six caller fields. It is generic so one method fills a Q1Configuration to store
     * and a plain SdkConfig to return.
     */
    private static <T extends SdkConfig> T copy(SdkConfig from, T to) {
        to.setAppId(from.getAppId());
        to.setAppKey(from.getAppKey());
        to.setServerUrl(from.getServerUrl());
        to.setChannel(from.getChannel());
        to.setSubChannel(from.getSubChannel());
        to.setEnvironment(from.getEnvironment());
        return to;
    }

    public void setEnvironment(int environment) {
        configuration().setEnvironment(environment);
        // Listeners are told only after the stored configuration holds the new value.
        CallbackManager.getInstance().onChangeEnvironment();
    }

    private Activity activity() {
        return CacheFactory.obtainRepository(ContextRepository.class).getActivityOrTop();
    }

    /**
     * Full-screen games lose their immersive mode to an SDK dialog; it is set again when the
     * window regains focus.
     */
    @SuppressWarnings("deprecation")
    public void onWindowFocusChanged(boolean hasFocus) {
        Activity activity = activity();
        if (!hasFocus || activity == null) {
            return;
        }
        // Hides the status and navigation bars with a stable layout; with sticky immersive, a
        // swipe shows them only briefly.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Update opens the url. A mandatory update has no 'later', can't be cancelled and stays
     * open after update.
     */
    public void showUpdateApkDialog(final String url, String versionName, final boolean isMandatoryUpdate) {
        final Activity activity = activity();
        if (activity == null) {
            Q1Logger.w("showUpdateApkDialog() without an activity");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.q1_update_title, versionName))
                .setMessage(R.string.q1_update_message)
                .setCancelable(!isMandatoryUpdate)
                .setPositiveButton(R.string.q1_update_now, null);
        if (!isMandatoryUpdate) {
            builder.setNegativeButton(R.string.q1_update_later, null);
        }
        final AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // A mandatory update leaves the dialog up, so a player returning to the game still
                // sees it.
                if (!isMandatoryUpdate) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * The platform's answer to GET /config.
     */
    private static class ConfigResponse {
        /**
         * Any value other than INIT_SUCCESS is passed on to onInit as the error code.
         */
        int code;
        String message;
        Q1Configuration.GameConfig data;
    }
}
