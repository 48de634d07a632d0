/*
 * Fallback user handler for when no user plugin exists. login, visitorUpgrade and authentication
 * answer through their own callbacks with a LoginResult, BindingResult and AuthResult. Every other
 * action goes through fail(), which calls CallbackManager.onResult. All of them carry code -1 and
 * the same message. The queries answer 0 or false, and isSupport rejects every method name.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.interf.IUser;

/**
 * 没有注册用户插件时的默认实现：每个操作都以失败回调，查询返回 0 或 false
 */
public class DefaultUser implements IUser {

    public static final int CODE_NO_PLUGIN = -1;
    private static final String MSG_NO_PLUGIN = "未配置用户插件";

    /**
     * Shared failure path for actions that have no result type of their own, so the code and
     * message stay identical across them.
     */
    private void fail() {
        CallbackManager.getInstance().onResult(CODE_NO_PLUGIN, MSG_NO_PLUGIN);
    }

    @Override
    public int getPluginType() {
        return 0;
    }

    @Override
    public void login(Activity activity) {
        CallbackManager.getInstance().onLoginCallback(new LoginResult(CODE_NO_PLUGIN, MSG_NO_PLUGIN, null, null));
    }

    @Override
    public void logout() {
        fail();
    }

    @Override
    public void logout(LogoutType logoutType) {
        // The logout type is ignored, so both logout overloads behave the same.
        fail();
    }

    @Override
    public void switchAccount() {
        fail();
    }

    @Override
    public void showUserCenter() {
        fail();
    }

    @Override
    public void visitorUpgrade() {
        CallbackManager.getInstance().onBindingCallback(new BindingResult(CODE_NO_PLUGIN, MSG_NO_PLUGIN));
    }

    @Override
    public int getIdAuth() {
        return 0;
    }

    @Override
    public int getRealNameStatus() {
        return 0;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    public void register() {
        fail();
    }

    @Override
    public void authentication() {
        CallbackManager.getInstance().onAuthCallback(new AuthResult(CODE_NO_PLUGIN, MSG_NO_PLUGIN));
    }

    @Override
    public void exit() {
        fail();
    }

    @Override
    public void postGiftCode(String code) {
        fail();
    }

    @Override
    public void showRedPacket() {
        fail();
    }

    @Override
    public void queryAntiAddiction() {
        fail();
    }

    @Override
    public boolean isSupport(String method) {
        return false;
    }
}
