/*
 * Fans each SDK event out to a list of registered Q1Callback listeners held by a lazily created
 * shared instance. Listeners join through registerCallback, which drops null and duplicate
 * entries, and each event method then calls the listeners in registration order. Payment, result,
 * login, auth, switch-account and password-change events are first checked against isChannelSDK().
 * When the channel user class is on the classpath, that event goes only to
 * Q1U8SDK.getDefaultCallback() and the registered list is skipped. The list is also exposed
 * through getCallbacks(), so CallbackU8Manager dispatches to the same listeners.
 */
package com.q1.sdk.plugin.callback;

import com.q1.sdk.Q1U8SDK;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;

/**
 * Implements Q1Callback itself, so it can be handed anywhere a single callback is expected and
 * fans each call out from there.
 */
public class CallbackManager implements Q1Callback {
    /**
     * Registered listeners in insertion order. getCallbacks() hands out this same list object, so
     * anything added or removed through it affects every later dispatch.
     */
    private ArrayList<Q1Callback> mCallbacks = new ArrayList<>();
    /**
     * Volatile so the double-checked creation in getInstance() publishes a fully built object to
     * other threads.
     */
    private static volatile CallbackManager sInstance = null;
    /**
     * Cached outcome of the class lookup in isChannelSDK(): null means not yet checked, 1 means
     * the class was found and 0 means it was not.
     */
    private Integer sdkType = null;

    /**
     * The constructor is public, so an instance built here directly gets its own empty list,
     * separate from the one getInstance() returns.
     */
    public CallbackManager() {

    }

    /**
     * 渠道是否是集成渠道SDK
     */
    public boolean isChannelSDK() {
        boolean result = false;
        // The lookup runs only on the first call and later calls reuse sdkType, so the answer is
        // fixed for the life of this instance.
        if(sdkType == null){
            try {
                // Only the class's presence matters: it is loaded but never used, and its absence
                // is recorded as 0 instead of being thrown.
                Class.forName("com.q1.sdk.channel.ChannelUser");
                sdkType = 1;
            } catch (ClassNotFoundException e) {
                sdkType = 0;
            }
        }

        if(sdkType==1){
            result = true;
        }
        return result;
    }

    public ArrayList<Q1Callback> getCallbacks() {
        return mCallbacks;
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from building two instances.
     */
    public static CallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (CallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Duplicates are found with contains, which uses equals. For example, registering A, then A
     * again, then null leaves the list as [A] and logs a warning for each rejected call.
     */
    public void registerCallback(Q1Callback callback) {
        if (callback == null) {
            SDKLogUtils.w("registerCallback fail, callback is null.");
            return;
        }

        if (mCallbacks.contains(callback)) {
            SDKLogUtils.w("registerCallback fail, mCallbacks contains callback.");
            return;
        }

        mCallbacks.add(callback);
    }

    public void onInit(int code, String msg) {
        // A null entry stops the loop with return, so listeners after it receive nothing. Every
        // dispatch method below follows the same pattern.
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onInit(),callback is null.");
                return;
            }
            callback.onInit(code, msg);
        }
    }

    public void onPaymentCallback(PaymentResult paymentResult) {
        // In channel mode only the default callback receives the payment result. With sdkType 0
        // the result goes to each registered listener instead.
        if(isChannelSDK()){
            SDKLogUtils.w("onPaymentCallback(),isChannelSDK callback");
            Q1U8SDK.getDefaultCallback().onPaymentCallback(paymentResult);
            return;
        }
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onPaymentCallback(),callback is null.");
                return;
            }
            callback.onPaymentCallback(paymentResult);
        }
    }

    public void onGetConfigCallback() {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback();
        }
    }

    public void onGetConfigCallback(boolean isCrack) {
        // Each listener first gets the no-argument variant, and only after all of them have it
        // does a second pass deliver the boolean one. With listeners A and B the order is A(),
        // B(), A(isCrack), B(isCrack).
        onGetConfigCallback();

        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onGetConfigCallback(),callback is null.");
                return;
            }
            callback.onGetConfigCallback(isCrack);
        }
    }

    public void onChangeEnvironment() {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onChangeEnvironment(),callback is null.");
                return;
            }
            callback.onChangeEnvironment();
        }
    }

    public void onResult(int code, String msg) {
        // Uses the same channel routing as payment: code and msg reach either the default callback
        // or the list, never both.
        if(isChannelSDK()){
            SDKLogUtils.w("onResult(),isChannelSDK callback");
            Q1U8SDK.getDefaultCallback().onResult(code, msg);
            return;
        }
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onResult(),callback is null.");
                return;
            }

            callback.onResult(code, msg);
        }
    }



    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onUpLoadImageResult(),callback is null.");
                return;
            }
            callback.onUpLoadImageResult(code,msg,result);
        }
    }

    @Override
    public void onShareCallback(ThirdShareResult result) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onShareCallback(),callback is null.");
                return;
            }
            callback.onShareCallback(result);
        }
    }

    public void onAgreePriCallback(boolean isCancel) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onAgreePriCallback(),callback is null.");
                return;
            }

            callback.onAgreePriCallback(isCancel);
        }
    }

    public void onLoginCallback(LoginResult loginResult) {
        SDKLogUtils.i("[CallbackManager] onLoginCallback()");
        // In channel mode the login result bypasses the list entirely, so listeners registered
        // here see no login event at all.
        if(isChannelSDK()){
            SDKLogUtils.w("onLoginCallback(),isChannelSDK callback");
            Q1U8SDK.getDefaultCallback().onLoginCallback(loginResult);
            return;
        }
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onLoginCallback(),callback is null.");
                return;
            }

            // Logged once for each listener reached, not once per event.
            SDKLogUtils.i("[CallbackManager] onLoginCallback() suc.");
            callback.onLoginCallback(loginResult);
        }
    }

    public void onAuthCallback(AuthResult authResult) {
        if(isChannelSDK()){
            SDKLogUtils.w("onAuthCallback(),isChannelSDK callback");
            Q1U8SDK.getDefaultCallback().onAuthCallback(authResult);
            return;
        }
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onAuthCallback(),callback is null.");
                return;
            }
            callback.onAuthCallback(authResult);
        }
    }

    public void onBindingCallback(BindingResult bindingResult) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onBindingCallback(),callback is null.");
                return;
            }
            callback.onBindingCallback(bindingResult);
        }
    }
    /**
     * token and nid pass through unchanged to each listener. Unlike login, there is no channel
     * check here.
     */
    public void onUpdateTokenCallback(String token, int nid) {
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onUpdateTokenCallback(),callback is null.");
                return;
            }
            callback.onUpdateTokenCallback(token,nid);
        }
    }
    public void onSwitchAccountCallback() {
        // Carries no data but is still routed by isChannelSDK(), like login.
        if(isChannelSDK()){
            SDKLogUtils.w("onSwitchAccountCallback(),isChannelSDK callback");
            Q1U8SDK.getDefaultCallback().onSwitchAccountCallback();
            return;
        }
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onSwitchAccountCallback(),callback is null.");
                return;
            }

            callback.onSwitchAccountCallback();
        }
    }

    public void onChangPasswordLoginCallback(LoginResult result) {
        if(isChannelSDK()){
            SDKLogUtils.w("onChangPasswordLoginCallback(),isChannelSDK callback");
            Q1U8SDK.getDefaultCallback().onChangPasswordLoginCallback(result);
            return;
        }
        for (Q1Callback callback : mCallbacks) {
            if (callback == null) {
                SDKLogUtils.w("onChangPasswordLoginCallback(),callback is null.");
                return;
            }

            callback.onChangPasswordLoginCallback(result);
        }
    }
}
