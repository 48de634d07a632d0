/*
 * Opens SDK web pages. Most calls lead into openH5Url, which either starts the web Activity
 * through X5SdkHelper or, for WINDOW_POP, puts a GamesWebFragment into the SingleFragmentContainer
 * on the current or top Activity. showPrivacyPolicyView reads the agreement or privacy URL from
 * the cached game configuration and opens it with the default layout. openSchemeUrl hands a URI
 * built with a query string to whatever app handles it.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebFragment;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.pop.SingleFragmentContainer;

import java.util.Map;

/**
 * 打开网页：SDK 的网页 Activity，或 windowType 为 1 时的弹窗容器；以及协议页面与 scheme 跳转
 */
public class WebHelper {

    public static final int WINDOW_POP = 1;
    /**
     * PAGE_AGREEMENT has the same value 1 as WINDOW_POP, but different methods read them.
     */
    public static final int PAGE_AGREEMENT = 1;
    public static final int PAGE_PRIVACY = 2;

    public static void openLink(String url, boolean closeable) {
        // Opens the web Activity with screen type 0, without a request code and not full screen.
        X5SdkHelper.openUrl(url, closeable, 0);
    }

    public static void openH5Url(String url) {
        // Defaults to not full screen, direction 0 and window type 0, which opens the Activity
        // rather than the pop-up.
        openH5Url(url, false, 0);
    }

    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        openH5Url(url, isFullScreen, direction, 0);
    }

    /**
     * windowType WINDOW_POP shows the page in the pop-up container over the game (the whole
     * screen when isFullScreen); any other opens the closeable web Activity.
     */
    public static void openH5Url(String url, boolean isFullScreen, int direction, int windowType) {
        if (windowType != WINDOW_POP) {
            // Always closeable here and with request code -1, so X5SdkHelper uses a plain start
            // rather than one for a result.
            X5SdkHelper.openUrl(url, true, false, direction, -1, isFullScreen);
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivityOrTop();
        // The pop-up needs an Activity to attach to. Without one the request is logged and
        // dropped, with no fallback to the web Activity.
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1SDK_Android, "openH5Url " + url + ": no activity for the pop-up");
            return;
        }
        SingleFragmentContainer.getInstance().showFragment(activity, GamesWebFragment.newInstance(url),
                isFullScreen ? 100 : SingleFragmentContainer.DEFAULT_PERCENTAGE, "");
    }

    public static void showPrivacyPolicyView() {
        showPrivacyPolicyView(PAGE_PRIVACY);
    }

    /**
     * PAGE_AGREEMENT opens the config's agreement page; any other type its privacy page.
     */
    public static void showPrivacyPolicyView(int type) {
        Q1Configuration.GameConfig config = CacheFactory.obtainRepository(ConfigurationRepository.class)
                .getConfiguration().getGameConfig();
        // Goes through openH5Url's defaults, so both pages open in the closeable web Activity, not
        // in the pop-up.
        openH5Url(type == PAGE_AGREEMENT ? config.getAgreementUrl() : config.getPrivacyUrl());
    }

    /**
     * An ACTION_VIEW of the scheme with the map as its query; logged when no app takes it.
     */
    public static void openSchemeUrl(String scheme, Map<String, String> map) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringUtil.appendQuery(scheme, map)));
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivityOrTop();
        // Without an Activity the application context is used, and starting an Activity from it
        // requires FLAG_ACTIVITY_NEW_TASK.
        Context context = activity != null ? activity : Q1ContextWrapper.getContext();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Q1LogUtils.w(Q1Tag.Q1SDK_Android, "openSchemeUrl " + intent.getData() + ": no app");
        }
    }
}
