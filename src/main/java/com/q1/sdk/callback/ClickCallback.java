/*
 * Lets the game receive a click message from an SDK web page.
 */
package com.q1.sdk.callback;

/**
 * SDK 网页中的点击，交给游戏处理
 */
public interface ClickCallback {

    void onClick(String msg);
}
