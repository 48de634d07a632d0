package com.q1.common.reporter;

/**
 * 上报配置：平台服务地址、接口版本（2 时日志加密）、appId 与环境，SDK 初始化时设置
 */
public class ReportConfig {

    private String serverUrl;
    private int apiVersion = 1;
    private String appId;
    private int environment;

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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
