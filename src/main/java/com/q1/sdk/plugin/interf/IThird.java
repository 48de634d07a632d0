/*
 * Contract for the third-party service plugin that ThirdManager holds and forwards to. thirdInit
 * takes the activity and a ThirdEntity. updateGame and the moment and achievement setters hand
 * over IQ1ThirdCallback objects for later results. Only openShare returns a value. The language
 * and moment publish parameters are TapTap SDK types, so implementations depend on that SDK.
 */
package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

/**
 * 第三方服务插件：更新检查、评价、成就、动态、分享
 */
public interface IThird {

    void thirdInit(Activity activity, ThirdEntity thirdEntity);

    void updateGame(Activity activity, IQ1ThirdCallback callback);

    void openReview();

    /**
     * @return 0 when the share was started, else a failure value
     */
    int openShare(Activity activity, ThirdShareInfo shareInfo);

    void unlock(String achievementId);

    void increment(String achievementId, int steps);

    void fetchNotification();

    void momentOpen();

    void showAchievements();

    void openScene(String sceneId);

    void closeWithTitle(String title, String content);

    void close();

    void publish(PublishMetaData metaData);

    void setPreferredLanguage(TapTapLanguage language);

    void setToastEnable(boolean enable);

    void setMomentCallback(IQ1ThirdCallback callback);

    void setAchievementCallback(IQ1ThirdCallback callback);
}
