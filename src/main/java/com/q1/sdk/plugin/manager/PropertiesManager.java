/*
 * Acts as a single access point for SDK configuration: channel ids, app id and key, service URLs,
 * version strings and feature flags. It also forwards two actions, performFeature and
 * submitExtraData. All of these go to one ISDKProperties plugin. Only one plugin is kept, so a
 * later registration replaces an earlier one. If nothing is registered when the first query
 * arrives, a DefaultProperties is created and stored, and a toast asks the developer to check the
 * init provider.
 */
package com.q1.sdk.plugin.manager;

import android.app.Activity;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.impl.DefaultProperties;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;

public class PropertiesManager {
    private ISDKProperties sdkProperties;

    private static PropertiesManager sInstance;

    /**
     * The instance is created lazily under the class lock and shared for the process.
     */
    public static PropertiesManager getInstance() {
        if (sInstance == null) {
            synchronized (PropertiesManager.class) {
                if (sInstance == null) {
                    sInstance = new PropertiesManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null argument is logged and ignored, leaving the current plugin unchanged. A valid
     * registration also replaces a DefaultProperties that getPlugin installed earlier, so a late
     * registration still applies to later queries.
     */
    public void registerPlugin(ISDKProperties sdkProperties) {
        if (null == sdkProperties) {
            SDKLogUtils.e("registerPlugin fail, ISDKProperties is null.");
            return;
        }
        this.sdkProperties = sdkProperties;
    }

    /**
     * The default is stored in sdkProperties, so the toast appears only on the first unconfigured
     * query and not on every call.
     */
    private ISDKProperties getPlugin() {
        if (sdkProperties == null) {
            sdkProperties = new DefaultProperties();
            ToastUtils.show("请联系开发者确认*InitProvider是否正确加载？");
        }
        return sdkProperties;
    }

    /**
     * This and every getter below forward straight to the plugin. Nothing is cached here, so
     * values can change whenever the plugin is replaced.
     */
    public int getSubChannel() {
        return getPlugin().getSubChannel();
    }

    public int getCurrChannel() {
        return getPlugin().getCurrChannel();
    }

    public int getAppID() {
        return getPlugin().getAppID();
    }

    public String getAppKey() {
        return getPlugin().getAppKey();
    }

    public String getPayPrivateKey() {
        return getPlugin().getPayPrivateKey();
    }

    public boolean isSingleGame() {
        return getPlugin().isSingleGame();
    }

    public boolean isAuth() {
        return getPlugin().isAuth();
    }

    public boolean isGetOrder() {
        return getPlugin().isGetOrder();
    }

    public String getOrderURL() {
        return getPlugin().getOrderURL();
    }

    public String getAuthURL() {
        return getPlugin().getAuthURL();
    }

    public String getAnalyticsURL() {
        return getPlugin().getAnalyticsURL();
    }

    public String getPayCompleteURL() {
        return getPlugin().getPayCompleteURL();
    }

    public String getPayCheckURL() {
        return getPlugin().getPayCheckURL();
    }

    public String getU8ServerURL() {
        return getPlugin().getU8ServerURL();
    }

    public boolean isUseU8Analytics() {
        return getPlugin().isUseU8Analytics();
    }

    public boolean isSDKShowSplash(){
        return getPlugin().isSDKShowSplash();
    }

    public String getSDKVersionCode(){
        return getPlugin().getSDKVersionCode();
    }

    public String getSDKVersionName(){
        return getPlugin().getSDKVersionName();
    }

    /**
     * The activity is passed through unchanged. Any null handling is left to the plugin.
     */
    public boolean isFromGameCenter(Activity activity){
        return getPlugin().isFromGameCenter(activity);
    }

    /**
     * Like submitExtraData below, this only forwards the call and returns nothing.
     */
    public void performFeature(Activity activity,String type) {
        getPlugin().performFeature(activity,type);
    }

    public void submitExtraData(U8UserExtraData u8UserExtraData) {
        getPlugin().submitExtraData(u8UserExtraData);
    }
}
