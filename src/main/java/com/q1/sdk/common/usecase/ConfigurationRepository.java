/*
 * Holds the current SDK configuration, which setConfiguration replaces as a whole.
 */
package com.q1.sdk.common.usecase;

import com.q1.sdk.entity.Q1Configuration;

/**
 * 持有 SDK 的配置；初始化前是空配置
 */
public class ConfigurationRepository {

    /**
     * Starts as a new Q1Configuration so that readers get an object before any configuration is
     * set.
     */
    private Q1Configuration configuration = new Q1Configuration();

    public Q1Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Q1Configuration configuration) {
        this.configuration = configuration;
    }
}
