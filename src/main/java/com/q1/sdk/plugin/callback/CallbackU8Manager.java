/*
 * Re-dispatches each Q1Callback event to the listeners registered in CallbackManager's shared
 * instance, fetching that list on every call instead of keeping one of its own. It never checks
 * isChannelSDK(), so every event, including login and payment, goes to the whole registered list.
 * A listener registered on CallbackManager after this class is created is still reached, because
 * the list is read at dispatch time. Its own shared instance is created lazily by getInstance().
 */
package com.q1.sdk.plugin.callback;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * CallbackU8Manager，将各回调转发给 CallbackManager 中注册的回调
 */
public class CallbackU8Manager implements Q1Callback {
    /**
     * Volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    private static volatile CallbackU8Manager sInstance = null;


    /**
     * No constructor is declared, so the implicit public one also allows separate instances. All
     * of them read the same CallbackManager list, so they behave identically.
     */
    public static CallbackU8Manager getInstance() {
        if (sInstance == null) {
            synchronized (CallbackU8Manager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackU8Manager();
                }
            }
        }
        return sInstance;
    }


    public void onInit(int code, String msg) {
        // Reads the list of CallbackManager.getInstance(), not of any instance made with new
        // CallbackManager(). A null entry ends the loop with return and skips the remaining
        // listeners, in this and every method below.
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onInit(),callback is null.");
                return;
            }
            callback.onInit(code, msg);
        }
    }

    /**
     * There is no channel check, so payment reaches every registered listener even when
     * CallbackManager would send it only to the default callback.
     */
    public void onPaymentCallback(PaymentResult paymentResult) {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onPaymentCallback(),callback is null.");
                return;
            }
            callback.onPaymentCallback(paymentResult);
        }
    }

    public void onGetConfigCallback() {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback();
        }
    }

    public void onGetConfigCallback(boolean isCrack) {
        // Uses two passes, as in CallbackManager: every listener gets the no-argument call before
        // any listener gets isCrack.
        onGetConfigCallback();

        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback(isCrack);
        }
    }

    public void onChangeEnvironment() {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onChangeEnvironment(),callback is null.");
                return;
            }
            callback.onChangeEnvironment();
        }
    }

    public void onResult(int code, String msg) {

        // code and msg reach each listener unchanged, in registration order.
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onResult(),callback is null.");
                return;
            }

            callback.onResult(code, msg);
        }
    }

    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result) {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onUpLoadImageResult(),callback is null.");
                return;
            }
            callback.onUpLoadImageResult(code,msg,result);
        }
    }

    @Override
    public void onShareCallback(ThirdShareResult result) {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onShareCallback(),callback is null.");
                return;
            }
            callback.onShareCallback(result);
        }
    }

    public void onAgreePriCallback(boolean isCancel) {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onAgreePriCallback(),callback is null.");
                return;
            }

            callback.onAgreePriCallback(isCancel);
        }
    }

    public void onLoginCallback(LoginResult loginResult) {
        // Logs once on entry and then once for each listener reached.
        SDKLogUtils.i("[CallbackU8Manager] onLoginCallback()");
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onLoginCallback(),callback is null.");
                return;
            }

            SDKLogUtils.i("[CallbackU8Manager] onLoginCallback() suc.");
            callback.onLoginCallback(loginResult);
        }
    }

    public void onAuthCallback(AuthResult authResult) {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onAuthCallback(),callback is null.");
                return;
            }
            callback.onAuthCallback(authResult);
        }
    }

    public void onBindingCallback(BindingResult bindingResult) {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onBindingCallback(),callback is null.");
                return;
            }
            callback.onBindingCallback(bindingResult);
        }
    }
    public void onUpdateTokenCallback(String token, int nid) {
        // token and nid pass through unchanged. Here, as in the other methods, an empty list means
        // nothing is called and nothing is logged.
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onUpdateTokenCallback(),callback is null.");
                return;
            }
            callback.onUpdateTokenCallback(token,nid);
        }
    }
    public void onSwitchAccountCallback() {
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onSwitchAccountCallback(),callback is null.");
                return;
            }

            callback.onSwitchAccountCallback();
        }
    }

    public void onChangPasswordLoginCallback(LoginResult result) {
        // The password-change login result goes to every listener without the channel routing that
        // CallbackManager applies to the same event.
        for (Q1Callback callback : CallbackManager.getInstance().getCallbacks()) {
            if (callback == null) {
                SDKLogUtils.w("CallbackU8Manager onChangPasswordLoginCallback(),callback is null.");
                return;
            }

            callback.onChangPasswordLoginCallback(result);
        }
    }
}
