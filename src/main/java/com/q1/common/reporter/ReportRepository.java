/*
 * Keeps one process-wide ReportConfig behind a lazily created singleton. Callers read it with
 * getConfig and replace it whole with setConfig.
 */
package com.q1.common.reporter;

/**
 * 持有上报配置。初始化前是一个空配置（无服务地址，接口版本 1）。
 */
public class ReportRepository {

    /**
     * Being volatile, together with the second null check inside the lock, means concurrent first
     * callers create only one instance and all of them see it fully built.
     */
    private static volatile ReportRepository sInstance;
    private ReportConfig config = new ReportConfig();

    public static ReportRepository getInstance() {
        if (sInstance == null) {
            synchronized (ReportRepository.class) {
                if (sInstance == null) {
                    sInstance = new ReportRepository();
                }
            }
        }
        return sInstance;
    }

    public ReportConfig getConfig() {
        return config;
    }

    public void setConfig(ReportConfig config) {
        this.config = config;
    }
}
