/*
 * Immutable pair of client id and client token, both fixed at construction with no validation.
 */
package com.q1.sdk.entity;

/**
 * 第三方服务初始化参数
 */
public class ThirdEntity {

    private final String clientId;
    private final String clientToken;

    public ThirdEntity(String clientId, String clientToken) {
        this.clientId = clientId;
        this.clientToken = clientToken;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientToken() {
        return clientToken;
    }
}
