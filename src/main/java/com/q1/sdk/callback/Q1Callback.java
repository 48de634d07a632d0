/*
 * The game implements every method of this interface, one for each kind of SDK result. Each method
 * receives either a code and message or a result entity.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * 游戏接收 SDK 结果的回调
 */
public interface Q1Callback {

    void onInit(int code, String msg);

    void onPaymentCallback(PaymentResult paymentResult);

    /**
     * This method has two overloads, and the one that takes a boolean also reports an isCrack
     * flag. An implementation must provide both.
     */
    void onGetConfigCallback();

    void onGetConfigCallback(boolean isCrack);

    void onChangeEnvironment();

    void onResult(int code, String msg);

    void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result);

    void onShareCallback(ThirdShareResult result);

    void onAgreePriCallback(boolean isCancel);

    void onLoginCallback(LoginResult loginResult);

    void onAuthCallback(AuthResult authResult);

    void onBindingCallback(BindingResult bindingResult);

    /**
     * Carries a fresh token and nid directly instead of a result entity.
     */
    void onUpdateTokenCallback(String token, int nid);

    void onSwitchAccountCallback();

    void onChangPasswordLoginCallback(LoginResult result);
}
