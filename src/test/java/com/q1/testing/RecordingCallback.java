/*
 * Implements Q1Callback by writing each call to calls as the method name followed by its key
 * values, in arrival order, and keeping its main argument in last. Tests compare these strings
 * with the expected lists, so changing a format here changes what every test expects.
 */
package com.q1.testing;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's callback that writes down each call, as "name args", in order.
 */
public class RecordingCallback implements Q1Callback {

    /**
     * Shared and unsynchronised, so tests read it only after the main looper has delivered the
     * calls.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * The main argument of the newest call: msg for onInit and onResult, token for
     * onUpdateTokenCallback, the result object for result calls, and null for calls that carry
     * none.
     */
    public Object last;

    private void add(String call, Object value) {
        calls.add(call);
        last = value;
    }

    public void onInit(int code, String msg) {
        add("onInit " + code + " " + msg, msg);
    }

    public void onPaymentCallback(PaymentResult result) {
        // Reads the result's fields, so a null result throws here instead of being recorded.
        add("onPaymentCallback " + result.getCode() + " " + result.getOrderId(), result);
    }

    public void onGetConfigCallback() {
        add("onGetConfigCallback", null);
    }

    /**
     * The flag is appended so that this overload can be told apart from the no-argument
     * onGetConfigCallback.
     */
    public void onGetConfigCallback(boolean isCrack) {
        add("onGetConfigCallback " + isCrack, null);
    }

    public void onChangeEnvironment() {
        add("onChangeEnvironment", null);
    }

    public void onResult(int code, String msg) {
        add("onResult " + code + " " + msg, msg);
    }

    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result) {
        add("onUpLoadImageResult " + code + " " + msg, result);
    }

    public void onShareCallback(ThirdShareResult result) {
        add("onShareCallback " + result.getCode() + " " + result.getPlatform(), result);
    }

    public void onAgreePriCallback(boolean isCancel) {
        // The flag is recorded exactly as received.
        add("onAgreePriCallback " + isCancel, null);
    }

    public void onLoginCallback(LoginResult result) {
        add("onLoginCallback " + result.getCode(), result);
    }

    public void onAuthCallback(AuthResult result) {
        add("onAuthCallback " + result.getCode(), result);
    }

    public void onBindingCallback(BindingResult result) {
        add("onBindingCallback " + result.getCode(), result);
    }

    public void onUpdateTokenCallback(String token, int nid) {
        add("onUpdateTokenCallback " + token + " " + nid, token);
    }

    public void onSwitchAccountCallback() {
        add("onSwitchAccountCallback", null);
    }

    public void onChangPasswordLoginCallback(LoginResult result) {
        add("onChangPasswordLoginCallback " + result.getCode(), result);
    }
}
