/*
 * Answers every ISDKProperties query without needing a plugin. The channel, sub-channel, app id
 * and app key are read on each call from the Q1Configuration held by the cached
 * ConfigurationRepository, so a changed configuration is seen at once. Both version getters return
 * the same AppUtils.getVersion() string. Every URL getter and the private key return an empty
 * string, every flag returns false, and performFeature and submitExtraData do nothing.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.interf.ISDKProperties;

/**
 * SDK 属性：appId、appKey、渠道来自 SDK 的配置，版本来自 AppUtils，其余为空或 false
 */
public class DefaultProperties implements ISDKProperties {

    /**
     * The configuration is looked up on every call rather than kept in a field, so nothing here
     * can go stale. The getters need the repository's configuration to be non-null, since they
     * call straight into it.
     */
    private Q1Configuration configuration() {
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
    }

    @Override
    public int getSubChannel() {
        return configuration().getSubChannel();
    }

    @Override
    public int getCurrChannel() {
        return configuration().getChannel();
    }

    @Override
    public int getAppID() {
        return configuration().getAppId();
    }

    @Override
    public String getAppKey() {
        return configuration().getAppKey();
    }

    @Override
    public String getPayPrivateKey() {
        return "";
    }

    @Override
    public boolean isSingleGame() {
        return false;
    }

    @Override
    public boolean isAuth() {
        return false;
    }

    @Override
    public boolean isGetOrder() {
        return false;
    }

    @Override
    public String getOrderURL() {
        return "";
    }

    @Override
    public String getAuthURL() {
        return "";
    }

    @Override
    public String getAnalyticsURL() {
        return "";
    }

    @Override
    public String getPayCompleteURL() {
        return "";
    }

    @Override
    public String getPayCheckURL() {
        return "";
    }

    @Override
    public String getU8ServerURL() {
        return "";
    }

    @Override
    public boolean isUseU8Analytics() {
        return false;
    }

    @Override
    public boolean isSDKShowSplash() {
        return false;
    }

    @Override
    public String getSDKVersionCode() {
        return AppUtils.getVersion();
    }

    @Override
    public String getSDKVersionName() {
        // Same value as getSDKVersionCode; the code and the name are not told apart here.
        return AppUtils.getVersion();
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
        // Returns false whatever activity is passed, including null.
        return false;
    }

    @Override
    public void performFeature(Activity activity, String type) {
    }

    @Override
    public void submitExtraData(U8UserExtraData u8UserExtraData) {
    }
}
