/*
 * Plain mutable holder for the game's init parameters. Q1Sdk copies all six fields between this
 * type and its Q1Configuration subclass, so a field added here is not carried over unless that
 * copy is extended.
 */
package com.q1.sdk.entity;

/**
 * 游戏初始化 SDK 时传入的参数：appId、appKey、平台服务地址、渠道与环境
 */
public class SdkConfig {

    private int appId;
    private String appKey;
    private String serverUrl;
    private int channel;
    private int subChannel;
    /**
     * Int default 0 until set; after init it can be changed through Q1Sdk.setEnvironment.
     */
    private int environment;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(int subChannel) {
        this.subChannel = subChannel;
    }

    public int getEnvironment() {
        return environment;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}
