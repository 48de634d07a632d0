package com.q1.sdk.common.usecase;

import com.q1.sdk.common.data.cache.CacheFactory;

import java.util.Map;

/**
 * 游戏配置 params 中的值
 */
public class ParamsValueForKeyUseCase {

    /**
     * Null when the config has no such key.
     */
    public String getConfigValueForKey(String key) {
        Map<String, String> params = CacheFactory.obtainRepository(ConfigurationRepository.class)
                .getConfiguration().getGameConfig().getParams();
        return params == null ? null : params.get(key);
    }
}
