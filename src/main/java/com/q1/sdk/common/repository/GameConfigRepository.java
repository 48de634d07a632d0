/*
 * Forwards each game callback to CallbackManager.getInstance() for registration and keeps nothing
 * itself.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.plugin.callback.CallbackManager;

/**
 * 游戏的回调交给 CallbackManager
 */
public class GameConfigRepository {

    public void addQ1Callback(Q1Callback callback) {
        CallbackManager.getInstance().registerCallback(callback);
    }
}
