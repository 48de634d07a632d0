/*
 * Decides whether login or registration is blocked. It combines the game configuration's emulator
 * flags with the device check, and fetches both from cached repositories on every call.
 */
package com.q1.sdk.common.helper;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.entity.Q1Configuration;

/**
 * 模拟器上的登录、注册限制：设备是模拟器且游戏配置禁止时为 true
 */
public class EmulatorHelper {

    private static Q1Configuration.GameConfig gameConfig() {
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration().getGameConfig();
    }

    private static boolean isEmulator() {
        return CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
    }

    public static boolean isForbidLogin() {
        // The configuration flag is tested first, so the emulator check runs only when the game
        // forbids it.
        return gameConfig().isForbidEmulatorLogin() && isEmulator();
    }

    public static boolean isForbidRegister() {
        return gameConfig().isForbidEmulatorRegister() && isEmulator();
    }
}
