/*
 * Reads and writes the player's choices on the SDK's own privacy policy and on the channel's
 * policy. It combines them with the current game config to decide whether either policy still has
 * to be shown. Only STATE_AGREED ends the need to show a policy; a refusal leaves it pending.
 */
package com.q1.sdk.common.repository;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.plugin.utils.PluginTools;

/**
 * 隐私协议与渠道隐私协议的选择，分别保存在 SharedPreferences 中
 */
public class PrivacyRepository {

    /**
     * The stored codes; STATE_NONE is also what a read returns when nothing was saved.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_AGREED = 1;
    public static final int STATE_REFUSED = 2;
    private static final String KEY_PRIVACY = "q1_privacy_state";
    private static final String KEY_CHANNEL_PRIVACY = "q1_channel_privacy_state";

    public int getPrivacyState() {
        return SpUtils.getInt(KEY_PRIVACY, STATE_NONE);
    }

    public void setPrivacyState(int state) {
        SpUtils.putInt(KEY_PRIVACY, state);
    }

    public void setChannelPrivacyState(int state) {
        SpUtils.putInt(KEY_CHANNEL_PRIVACY, state);
    }

    /**
     * Fetched on each call, so a configuration set later is seen at once.
     */
    private Q1Configuration.GameConfig gameConfig() {
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration().getGameConfig();
    }

    /**
     * The config asks for the policy and the player has not agreed yet.
     */
    public boolean shouldAgreePrivacyPolicy() {
        return gameConfig().isShowPrivacy() && getPrivacyState() != STATE_AGREED;
    }

    /**
     * A channel build whose config asks for the channel policy, not agreed yet.
     */
    public boolean isShowChannelPrivacy() {
        // The channel-build check comes first, so other builds never read the config; the stored
        // value is written by the channel dialog in CommonUIWindow.
        return PluginTools.isChannelSDK() && gameConfig().isShowChannelPrivacy()
                && SpUtils.getInt(KEY_CHANNEL_PRIVACY, STATE_NONE) != STATE_AGREED;
    }
}
