/*
 * Lets the game receive a named event and its message from an H5 page.
 */
package com.q1.sdk.callback;

/**
 * H5 游戏页面发给游戏的事件
 */
public interface H5Callback {

    void onEvent(String eventName, String msg);
}
