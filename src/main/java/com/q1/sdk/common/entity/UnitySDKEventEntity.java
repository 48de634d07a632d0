/*
 * Immutable pair of an event name and its parameters string, both kept exactly as the Unity layer
 * passed them.
 */
package com.q1.sdk.common.entity;

/**
 * Unity 层交给 SDK 保存的事件
 */
public class UnitySDKEventEntity {

    private final String eventName;
    private final String params;

    public UnitySDKEventEntity(String eventName, String params) {
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventName() {
        return eventName;
    }

    public String getParams() {
        return params;
    }
}
