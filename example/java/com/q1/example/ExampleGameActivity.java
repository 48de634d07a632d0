/*
 * Stands up a minimal game Activity that drives the SDK end to end. onCreate registers this
 * Activity with a logging callback, builds an SdkConfig from a fixed app id, a key and the static
 * serverUrl, initialises the SDK with the Application, and then passes the saved state on. Each
 * later lifecycle, result, permission, focus and configuration event is forwarded to the SDK's
 * method of the same name. The callback keeps no state: it only prints what each SDK answer
 * carries, so the console output is the record of the run.
 */
package com.q1.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

/**
 * A short game: it initialises the SDK, hands over its Activity with a callback that prints what
 * the SDK answers, and forwards its lifecycle.
 */
public class ExampleGameActivity extends Activity {

    /** The platform server the game talks to; the runner points it at the stand-in. */
    public static String serverUrl;

    /**
     * One listener for every kind of SDK answer. Each method only turns its arguments into text
     * and prints it, so nothing here changes how the game reacts.
     */
    private final Q1Callback callback = new Q1Callback() {
        public void onInit(int code, String msg) {
            print("onInit " + code + " " + msg);
        }

        public void onPaymentCallback(PaymentResult paymentResult) {
            print("onPaymentCallback " + paymentResult);
        }

        public void onGetConfigCallback() {
            // The company name is read when this callback fires, so it shows whatever value the
            // SDK holds at that moment.
            print("onGetConfigCallback company=" + Q1PlatformSDK.getCompanyName());
        }

        public void onGetConfigCallback(boolean isCrack) {
            print("onGetConfigCallback " + isCrack);
        }

        public void onChangeEnvironment() {
            print("onChangeEnvironment");
        }

        public void onResult(int code, String msg) {
            print("onResult " + code + " " + msg);
        }

        public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity result) {
            print("onUpLoadImageResult " + code + " " + msg + " " + result);
        }

        public void onShareCallback(ThirdShareResult result) {
            print("onShareCallback " + result);
        }

        public void onAgreePriCallback(boolean isCancel) {
            print("onAgreePriCallback " + isCancel);
        }

        public void onLoginCallback(LoginResult loginResult) {
            print("onLoginCallback " + loginResult);
        }

        public void onAuthCallback(AuthResult authResult) {
            print("onAuthCallback " + authResult);
        }

        public void onBindingCallback(BindingResult bindingResult) {
            print("onBindingCallback " + bindingResult);
        }

        public void onUpdateTokenCallback(String token, int nid) {
            print("onUpdateTokenCallback " + token + " " + nid);
        }

        public void onSwitchAccountCallback() {
            print("onSwitchAccountCallback");
        }

        public void onChangPasswordLoginCallback(LoginResult result) {
            print("onChangPasswordLoginCallback " + result);
        }
    };

    /**
     * The fixed prefix separates these lines from the runner's "[run]" and "[platform]" output in
     * the same console.
     */
    private static void print(String line) {
        System.out.println("[game callback] " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Q1PlatformSDK.setMainActivity(this, callback);
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey("demo-key");
        // The static serverUrl is read only here, once per creation, so it has to be assigned
        // before the Activity is built or the config gets null.
        config.setServerUrl(serverUrl);
        Q1PlatformSDK.init(getApplication(), config);
        Q1PlatformSDK.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the way up, super runs first and then the SDK.
        Q1PlatformSDK.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Q1PlatformSDK.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the order is reversed: the SDK runs first, then super. onStop and
        // onDestroy below follow the same order.
        Q1PlatformSDK.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        Q1PlatformSDK.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Q1PlatformSDK.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the SDK after the platform has handled them, so the SDK sees every request
        // code, including ones the game did not start.
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Q1PlatformSDK.onConfigurationChanged(newConfig);
    }
}
