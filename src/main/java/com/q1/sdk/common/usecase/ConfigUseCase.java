/*
 * Answers single questions about the game config, reading each answer afresh from the
 * configuration held by ConfigurationRepository.
 */
package com.q1.sdk.common.usecase;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.entity.Q1Configuration;

/**
 * 游戏配置的读取
 */
public class ConfigUseCase {

    /**
     * Not cached, so a configuration replaced with setConfiguration is seen on the next call.
     */
    private Q1Configuration.GameConfig gameConfig() {
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration().getGameConfig();
    }

    public String getCompany() {
        return gameConfig().getCompany();
    }

    public String getExtKeys() {
        return gameConfig().getExtKeys();
    }

    public boolean showGameAgreementBtn() {
        return gameConfig().isShowAgreementBtn();
    }

    public boolean showGameLogoutBtn() {
        return gameConfig().isShowLogoffBtn();
    }
}
