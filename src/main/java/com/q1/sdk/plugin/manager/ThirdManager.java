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
    private IThird thirdPlugin;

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

    private IThird getPlugin(String method) {
        if (thirdPlugin == null) {
            SDKLogUtils.w("[ThirdManager] " + method + "() ignored, no third plugin registered.");
        }
        return thirdPlugin;
    }

    public void thirdInit(Activity activity, ThirdEntity thirdEntity) {
        IThird plugin = getPlugin("thirdInit");
        if (plugin != null) {
            plugin.thirdInit(activity, thirdEntity);
        }
    }

    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        IThird plugin = getPlugin("updateGame");
        if (plugin != null) {
            plugin.updateGame(activity, callback);
        }
    }

    public void openReview() {
        IThird plugin = getPlugin("openReview");
        if (plugin != null) {
            plugin.openReview();
        }
    }

    public int openShare(Activity activity, ThirdShareInfo shareInfo) {
        IThird plugin = getPlugin("openShare");
        return plugin == null ? SHARE_FAILED : plugin.openShare(activity, shareInfo);
    }

    public void unlock(String achievementId) {
        IThird plugin = getPlugin("unlock");
        if (plugin != null) {
            plugin.unlock(achievementId);
        }
    }

    public void increment(String achievementId, int steps) {
        IThird plugin = getPlugin("increment");
        if (plugin != null) {
            plugin.increment(achievementId, steps);
        }
    }

    public void fetchNotification() {
        IThird plugin = getPlugin("fetchNotification");
        if (plugin != null) {
            plugin.fetchNotification();
        }
    }

    public void momentOpen() {
        IThird plugin = getPlugin("momentOpen");
        if (plugin != null) {
            plugin.momentOpen();
        }
    }

    public void showAchievements() {
        IThird plugin = getPlugin("showAchievements");
        if (plugin != null) {
            plugin.showAchievements();
        }
    }

    public void openScene(String sceneId) {
        IThird plugin = getPlugin("openScene");
        if (plugin != null) {
            plugin.openScene(sceneId);
        }
    }

    public void closeWithTitle(String title, String content) {
        IThird plugin = getPlugin("closeWithTitle");
        if (plugin != null) {
            plugin.closeWithTitle(title, content);
        }
    }

    public void close() {
        IThird plugin = getPlugin("close");
        if (plugin != null) {
            plugin.close();
        }
    }

    public void publish(PublishMetaData metaData) {
        IThird plugin = getPlugin("publish");
        if (plugin != null) {
            plugin.publish(metaData);
        }
    }

    public void setPreferredLanguage(TapTapLanguage language) {
        IThird plugin = getPlugin("setPreferredLanguage");
        if (plugin != null) {
            plugin.setPreferredLanguage(language);
        }
    }

    public void setToastEnable(boolean enable) {
        IThird plugin = getPlugin("setToastEnable");
        if (plugin != null) {
            plugin.setToastEnable(enable);
        }
    }

    public void setMomentCallback(IQ1ThirdCallback callback) {
        IThird plugin = getPlugin("setMomentCallback");
        if (plugin != null) {
            plugin.setMomentCallback(callback);
        }
    }

    public void setAchievementCallback(IQ1ThirdCallback callback) {
        IThird plugin = getPlugin("setAchievementCallback");
        if (plugin != null) {
            plugin.setAchievementCallback(callback);
        }
    }
}
