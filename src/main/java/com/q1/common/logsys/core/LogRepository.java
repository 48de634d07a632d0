/*
 * A process-wide holder of the logging DeveloperConfig. It also supplies the configured report
 * percentage and a random draw from 1 to 100.
 */
package com.q1.common.logsys.core;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.util.NumericUtils;

import java.util.Random;

/**
 * 日志系统配置仓库。SDK 配置到达前使用 DeveloperConfig 的默认值。
 */
public class LogRepository {

    /**
     * Because the field is volatile, the double-checked creation below hands every thread a fully
     * built instance.
     */
    private static volatile LogRepository sInstance;
    private final Random random = new Random();
    private DeveloperConfig developerConfig = new DeveloperConfig();

    public static LogRepository getInstance() {
        if (sInstance == null) {
            synchronized (LogRepository.class) {
                if (sInstance == null) {
                    sInstance = new LogRepository();
                }
            }
        }
        return sInstance;
    }

    public DeveloperConfig getDeveloperConfig() {
        return developerConfig;
    }

    /**
     * A null config is ignored and the current one stays.
     */
    public void setDeveloperConfig(DeveloperConfig developerConfig) {
        if (developerConfig != null) {
            this.developerConfig = developerConfig;
        }
    }

    /**
     * 自定义参数 reportPercentage，缺失或无法解析时为 0
     */
    public int getLogReportPercent() {
        String percent = developerConfig.getCustomParamsMap().get(DeveloperConfig.CustomParams.reportPercentage);
        // For example, "30" gives 30, while null or "abc" gives 0.
        return NumericUtils.parseLong(percent, 0L).intValue();
    }

    /**
     * 1 到 100 之间的随机数
     */
    public int getRandomReportPercent() {
        // nextInt(100) yields 0 to 99; adding 1 shifts the range to 1 to 100 inclusive.
        return random.nextInt(100) + 1;
    }
}
