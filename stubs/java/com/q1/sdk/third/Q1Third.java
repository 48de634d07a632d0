// Stand-in for the third-services plugin (a community SDK's update check, review, achievements,
// moments and share): it keeps its state in memory and answers through the given callbacks, the
// share through CallbackManager.onShareCallback.
package com.q1.sdk.third;

import android.app.Activity;
import android.util.Log;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.LinkedHashMap;
import java.util.Map;

public class Q1Third implements IThird {

    private static final String TAG = "Q1Third";

    /** Steps per achievement; an unlocked one is at Integer.MAX_VALUE. */
    private final Map<String, Integer> achievements = new LinkedHashMap<>();
    private IQ1ThirdCallback achievementCallback;
    private IQ1ThirdCallback momentCallback;
    private String clientId;
    private boolean momentOpen;
    private TapTapLanguage language = TapTapLanguage.AUTO;
    private boolean toastEnable = true;

    public Map<String, Integer> achievements() {
        return new LinkedHashMap<>(achievements);
    }

    public boolean isMomentOpen() {
        return momentOpen;
    }

    public TapTapLanguage language() {
        return language;
    }

    private static void answer(IQ1ThirdCallback callback, String msg) {
        Log.i(TAG, msg);
        if (callback != null) {
            callback.onSuccess(msg);
        }
    }

    @Override
    public void thirdInit(Activity activity, ThirdEntity thirdEntity) {
        clientId = thirdEntity.getClientId();
    }

    @Override
    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        if (clientId == null) {
            callback.onFailure(-1, "not initialized");
        } else {
            answer(callback, "no update");
        }
    }

    @Override
    public void openReview() {
        Log.i(TAG, "openReview " + clientId);
    }

    @Override
    public int openShare(Activity activity, ThirdShareInfo shareInfo) {
        if (shareInfo == null) {
            return ThirdManager.SHARE_FAILED;
        }
        CallbackManager.getInstance().onShareCallback(new ThirdShareResult(ThirdShareResult.SUCCESS,
                "shared " + shareInfo.getTitle(), shareInfo.getPlatform()));
        return 0;
    }

    @Override
    public void unlock(String achievementId) {
        achievements.put(achievementId, Integer.MAX_VALUE);
        answer(achievementCallback, "unlock " + achievementId);
    }

    @Override
    public void increment(String achievementId, int steps) {
        Integer current = achievements.get(achievementId);
        int total = current == null ? steps : current == Integer.MAX_VALUE ? current : current + steps;
        achievements.put(achievementId, total);
        answer(achievementCallback, "increment " + achievementId + " " + total);
    }

    @Override
    public void fetchNotification() {
        answer(momentCallback, "notification 0");
    }

    @Override
    public void momentOpen() {
        momentOpen = true;
        answer(momentCallback, "moment open");
    }

    @Override
    public void showAchievements() {
        answer(achievementCallback, "achievements " + achievements);
    }

    @Override
    public void openScene(String sceneId) {
        momentOpen = true;
        answer(momentCallback, "scene " + sceneId);
    }

    @Override
    public void closeWithTitle(String title, String content) {
        momentOpen = false;
        answer(momentCallback, "close " + title);
    }

    @Override
    public void close() {
        momentOpen = false;
        answer(momentCallback, "close");
    }

    @Override
    public void publish(PublishMetaData metaData) {
        answer(momentCallback, "publish " + metaData.content);
    }

    @Override
    public void setPreferredLanguage(TapTapLanguage language) {
        this.language = language;
    }

    @Override
    public void setToastEnable(boolean enable) {
        toastEnable = enable;
        Log.i(TAG, "toast " + toastEnable);
    }

    @Override
    public void setMomentCallback(IQ1ThirdCallback callback) {
        momentCallback = callback;
    }

    @Override
    public void setAchievementCallback(IQ1ThirdCallback callback) {
        achievementCallback = callback;
    }
}
