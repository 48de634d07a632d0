/*
 * Every IThird call goes through forward, which checks the single held plugin and either invokes
 * it or logs a warning naming the method. The plugin arrives through registerPlugin, which
 * InitManager's register step calls. Until then every call is a no-op apart from the log line, and
 * openShare returns SHARE_FAILED.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * 持有唯一的第三方服务插件并转发调用；没有注册插件时只记日志
 */
public class ThirdManager {

    public static final int SHARE_FAILED = -1;

    private static volatile ThirdManager sInstance;
    /**
     * Null until registration. forward checks it on every call, so calls made before a plugin is
     * registered are dropped, not queued for later.
     */
    private IThird thirdPlugin;

    /**
     * Double-checked locking on the volatile field creates exactly one instance, even when first
     * calls race.
     */
    public static ThirdManager getInstance() {
        if (sInstance == null) {
            synchronized (ThirdManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A later plugin replaces the earlier one; null is logged and ignored.
     */
    public void registerPlugin(IThird third) {
        if (third == null) {
            SDKLogUtils.e("registerPlugin third fail, third is null.");
            return;
        }
        this.thirdPlugin = third;
    }

    /**
     * Lets each public method pass its call as a lambda or method reference, so the null check and
     * the warning live only in forward.
     */
    private interface Call {
        void on(IThird plugin);
    }

    /**
     * Hands the call to the registered plugin; with none it is only logged.
     */
    private void forward(String method, Call call) {
        if (thirdPlugin == null) {
            SDKLogUtils.w("[ThirdManager] " + method + "() ignored, no third plugin registered.");
            return;
        }
        call.on(thirdPlugin);
    }

    public void thirdInit(Activity activity, ThirdEntity thirdEntity) {
        forward("thirdInit", plugin -> plugin.thirdInit(activity, thirdEntity));
    }

    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        forward("updateGame", plugin -> plugin.updateGame(activity, callback));
    }

    public void openReview() {
        forward("openReview", IThird::openReview);
    }

    /**
     * SHARE_FAILED when no plugin is registered.
     */
    public int openShare(Activity activity, ThirdShareInfo shareInfo) {
        // A one-element array, since a lambda cannot assign a local variable. It starts at
        // SHARE_FAILED and is overwritten only if forward reaches the plugin. Example: with no
        // plugin the method returns -1; with a plugin whose openShare returns 0, it returns 0.
        int[] result = {SHARE_FAILED};
        forward("openShare", plugin -> result[0] = plugin.openShare(activity, shareInfo));
        return result[0];
    }

    public void unlock(String achievementId) {
        forward("unlock", plugin -> plugin.unlock(achievementId));
    }

    public void increment(String achievementId, int steps) {
        forward("increment", plugin -> plugin.increment(achievementId, steps));
    }

    public void fetchNotification() {
        forward("fetchNotification", IThird::fetchNotification);
    }

    public void momentOpen() {
        forward("momentOpen", IThird::momentOpen);
    }

    public void showAchievements() {
        forward("showAchievements", IThird::showAchievements);
    }

    public void openScene(String sceneId) {
        forward("openScene", plugin -> plugin.openScene(sceneId));
    }

    public void closeWithTitle(String title, String content) {
        forward("closeWithTitle", plugin -> plugin.closeWithTitle(title, content));
    }

    public void close() {
        forward("close", IThird::close);
    }

    public void publish(PublishMetaData metaData) {
        forward("publish", plugin -> plugin.publish(metaData));
    }

    public void setPreferredLanguage(TapTapLanguage language) {
        forward("setPreferredLanguage", plugin -> plugin.setPreferredLanguage(language));
    }

    public void setToastEnable(boolean enable) {
        forward("setToastEnable", plugin -> plugin.setToastEnable(enable));
    }

    public void setMomentCallback(IQ1ThirdCallback callback) {
        forward("setMomentCallback", plugin -> plugin.setMomentCallback(callback));
    }

    public void setAchievementCallback(IQ1ThirdCallback callback) {
        forward("setAchievementCallback", plugin -> plugin.setAchievementCallback(callback));
    }
}
