/*
 * Holds the reporting settings: the platform server URL, which stays null until set, and an API
 * version that starts at 1.
 */
package com.q1.common.reporter;

/**
 * 上报配置：平台服务地址与接口版本（2 时日志加密），SDK 初始化时设置
 */
public class ReportConfig {

    private String serverUrl;
    private int apiVersion = 1;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }
}
