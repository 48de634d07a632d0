/*
 * Central dispatcher that passes SDK calls on to plugin code. Account, payment, report and
 * third-party calls go straight to manager singletons, and calls without a plugin type pick one
 * through getPluginType. Activity lifecycle events go to every registered IActivityCallback in
 * registration order. Application events go to a listener list that onAppAttachBaseContext
 * rebuilds from two class names loaded by reflection. onAppCreate, onAppConfigurationChanged and
 * onTerminate therefore reach those listeners only after the attach step has run.
 */
package com.q1.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.plugin.manager.UserManager;
import com.q1.sdk.plugin.utils.PluginTools;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 全局插件管理接口类，用于派发SDK接口调用到插件中实现
 */
public class PluginManager {

    /**
     * Volatile so that the double-checked locking in sharedInstance does not publish a half-built
     * instance to another thread.
     */
    private static volatile PluginManager sInstance;
    /**
     * Ordered lists. The register methods keep them free of nulls and of entries already present
     * by equals.
     */
    private List<IActivityCallback> activityCallbacks;
    private List<IApplicationListener> applicationListeners;

    /**
     * Resolved with Class.forName in newApplicationInstance. If a name cannot be loaded or
     * instantiated, that listener is skipped.
     */
    private static final String DEFAULT_CHANNEL_APPLICATION = "com.q1.sdk.channel.ChannelApplicationListener";
    private static final String DEFAULT_CORE_APPLICATION = "com.q1.sdk.callback.CoreApplicationListener";
    public static final int Q1_PLUGIN_TYPE = 1;
    public static final int CHANNEL_PLUGIN_TYPE = 2;
    public static final int CLOUD_PLUGIN_TYPE = 3;

    public PluginManager() {
        activityCallbacks = new ArrayList<>();
        applicationListeners = new ArrayList<>();
    }

    public static PluginManager sharedInstance(){
        if (sInstance == null){
            synchronized (PluginManager.class){
                if (sInstance == null){
                    sInstance = new PluginManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application){
        // The log line appends the current top activity from Q1ContextWrapper.
        SDKLogUtils.i("[PluginManager] init()" + Q1ContextWrapper.getTopActivity());
        InitManager.getInstance().init(application);
    }

    public void init(Activity activity, Q1Callback q1Callback){
        // The callback is registered before init runs. init(Activity) sends null through this
        // path.
        CallbackManager.getInstance().registerCallback(q1Callback);
        InitManager.getInstance().init(activity.getApplication());
    }

    public void init(Activity activity){
        this.init(activity, null);
    }

    /**
     * 按插件类型登录
     *
     * @param pluginType 插件类型，见 Q1_PLUGIN_TYPE / CHANNEL_PLUGIN_TYPE / CLOUD_PLUGIN_TYPE
     */
    public void login(int pluginType){
        SDKLogUtils.i("[PluginManager] login()" + pluginType);
        UserManager.getInstance().login(pluginType);
    }

    public void login(){
        // getPluginType is evaluated once for the log and again for the call.
        SDKLogUtils.i("[PluginManager] login()" + this.getPluginType());
        UserManager.getInstance().login(this.getPluginType());
    }

    private int getPluginType(){
        // Yields only CHANNEL_PLUGIN_TYPE or Q1_PLUGIN_TYPE. CLOUD_PLUGIN_TYPE can be reached only
        // through the overloads that take an explicit int.
        return PluginTools.isChannelSDK() ? CHANNEL_PLUGIN_TYPE : Q1_PLUGIN_TYPE;
    }

    public void logout(){
        UserManager.getInstance().logout(this.getPluginType());
    }

    public void logout(int pluginType){
        UserManager.getInstance().logout(pluginType);
    }

    public void switchAccount(int pluginType){
        UserManager.getInstance().switchAccount(pluginType);
    }

    public void logout(LogoutType logoutType){
        // Selects UserManager's LogoutType overload, which gets no plugin type.
        UserManager.getInstance().logout(logoutType);
    }

    public void switchAccount(){
        UserManager.getInstance().switchAccount(this.getPluginType());
    }

    public void showUserCenter(){
        UserManager.getInstance().showUserCenter();
    }

    public void visitorUpgrade(){
        UserManager.getInstance().visitorUpgrade();
    }

    public int getIdAuth(){
        return UserManager.getInstance().getIdAuth();
    }

    public int getRealNameStatus(){
        return UserManager.getInstance().getRealNameStatus();
    }

    public boolean isVisitor(){
        return UserManager.getInstance().isVisitor();
    }

    public void register(){
        UserManager.getInstance().register();
    }

    public void authentication(){
        UserManager.getInstance().authentication();
    }

    public void showRedPacket(){
        UserManager.getInstance().showRedPacket();
    }

    public void queryAntiAddiction(){
        UserManager.getInstance().queryAntiAddiction();
    }

    public boolean isSupport(String control){
        return UserManager.getInstance().isSupport(control);
    }

    public void exit(){
        UserManager.getInstance().exit();
    }

    /**
     * 按插件类型支付
     *
     * @param pluginType 插件类型，见 Q1_PLUGIN_TYPE / CHANNEL_PLUGIN_TYPE / CLOUD_PLUGIN_TYPE
     * @param payParams 支付参数
     */
    public void pay(int pluginType, PayParams payParams){
        PayManager.getInstance().pay(pluginType, payParams);
    }

    public void pay(PayParams payParams){
        PayManager.getInstance().pay(this.getPluginType(), payParams);
    }

    public void report(String eventName, Map<String, Object> map){
        ReportManager.getInstance().report(eventName, map);
    }

    public PropertiesManager getProperties(){
        return PropertiesManager.getInstance();
    }

    public void registerActivityCallback(IActivityCallback pluginCallback){

        // A null or equal callback is ignored, so registering the same object twice still
        // dispatches each event to it once.
        if (!activityCallbacks.contains(pluginCallback) && pluginCallback != null) {
            this.activityCallbacks.add(pluginCallback);
        }
    }

    public void registerApplicationListener(IApplicationListener applicationListener){

        // Rebuilds the list if it is null before adding to it.
        if (applicationListeners == null) {
            applicationListeners = new ArrayList<>();
        }
        if (!applicationListeners.contains(applicationListener) && applicationListener != null) {
            this.applicationListeners.add(applicationListener);
        }
    }

    /**
     * Activity 生命周期回调派发到已注册的 IActivityCallback
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (activityCallbacks != null) {
            // Uses a for-each over an ArrayList. A callback that registers another callback while
            // this loop runs throws ConcurrentModificationException.
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onBackPressed();
            }
        }
    }

    /**
     * Passes a null Bundle to each callback, the same as onCreate(null).
     */
    @Deprecated
    public void onCreate() {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onCreate(null);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onStart();
            }
        }
    }

    public void onPause() {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onPause();
            }
        }
    }

    public void onResume() {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onResume();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        SDKLogUtils.i("[PluginManager] onStop");

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onStop();
            }
        }
    }

    public void onDestroy() {
        SDKLogUtils.i("[PluginManager] onDestroy");
        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onDestroy();
            }
        }
    }

    public void onRestart() {
        SDKLogUtils.i("[PluginManager] onRestart");

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onRestart();
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        SDKLogUtils.i("[PluginManager] onWindowFocusChanged");

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    /**
     * Application 生命周期回调派发到已注册的 IApplicationListener
     */
    public void onAppCreate(Application application) {
        SDKLogUtils.i("[PluginManager] onAppCreate");

        // A null list stops dispatch. An empty list simply notifies no one.
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppCreate applicationListeners is null.");
            return;
        }

        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyCreate(application);
        }
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        SDKLogUtils.i("[PluginManager] onAppAttachBaseContext");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext applicationListeners is null.");
            // Creates the list here, unlike the other application events, because this method is
            // the one that fills it.
            applicationListeners = new ArrayList<>();
        }

        // Clearing makes repeated attach calls rebuild the list rather than grow it. It also
        // discards any listener added earlier through registerApplicationListener.
        applicationListeners.clear();

        // The channel listener is added before the core listener, so every later application event
        // reaches the channel listener first.
        IApplicationListener channelListener = newApplicationInstance(DEFAULT_CHANNEL_APPLICATION);
        IApplicationListener coreListener = newApplicationInstance(DEFAULT_CORE_APPLICATION);
        if (channelListener != null && !applicationListeners.contains(channelListener)) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add listener suc.");
            applicationListeners.add(channelListener);
        }

        if (coreListener != null && !applicationListeners.contains(coreListener)) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add coreListener suc.");
            applicationListeners.add(coreListener);
        }

        // Attach is dispatched only to the freshly built list, which holds zero, one or two
        // listeners.
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyAttachBaseContext(application, base);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        SDKLogUtils.i("[PluginManager] onAppConfigurationChanged");

        if (applicationListeners == null) {
            // The list is null only if this runs before any path has created it.
            SDKLogUtils.i("[PluginManager] onAppConfigurationChanged applicationListeners is null.");
            return;
        }

        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyConfigurationChanged(application, newConfig);
        }
    }

    public void onTerminate(Application application) {
        SDKLogUtils.i("[PluginManager] onTerminate");

        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onTerminate applicationListeners is null.");
            return;
        }

        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyTerminate(application);
        }
    }

    /**
     * Passes both the Activity and the new base Context to each registered callback.
     */
    public void attachBaseContext(Activity activity, Context base) {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.attachBaseContext(activity, base);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {

        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (IActivityCallback activityCallback : activityCallbacks) {
                activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 创建application proxy的实例
     */
    private IApplicationListener newApplicationInstance(String proxyAppName) {
        // Both a null name and one that PluginTools.isNullOrEmpty flags produce null, and the
        // caller then skips that listener.
        if (proxyAppName == null || PluginTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }

        try {
            // The class needs an accessible no-arg constructor. If the class does not implement
            // IApplicationListener, the cast throws ClassCastException, which is not caught here.
            Class<?> clazz = Class.forName(proxyAppName);
            return (IApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached after any caught reflection failure, once the stack trace has been printed.
        return null;
    }

    /**
     * 第三方SDK相关接口
     */
    public void thirdInit(Activity activity, ThirdEntity thirdEntity){
        // Third-party calls pass their arguments unchanged to the ThirdManager singleton.
        ThirdManager.getInstance().thirdInit(activity, thirdEntity);
    }

    public void updateGame(Activity activity, IQ1ThirdCallback callback){
        ThirdManager.getInstance().updateGame(activity, callback);
    }

    public void openReview(){
        ThirdManager.getInstance().openReview();
    }

    public int openShare(Activity activity, ThirdShareInfo shareInfo){
        // Returns ThirdManager's int result without interpreting it.
        return ThirdManager.getInstance().openShare(activity, shareInfo);
    }

    /**
     * TapTap 相关接口
     */
    public void unlock(String achievementId){
        // Achievement, moment, scene and language calls below all pass through to ThirdManager
        // with no checks of their own.
        ThirdManager.getInstance().unlock(achievementId);
    }

    public void increment(String achievementId, int steps){
        // steps is forwarded as given, and no range is enforced here.
        ThirdManager.getInstance().increment(achievementId, steps);
    }

    public void fetchNotification() {
        ThirdManager.getInstance().fetchNotification();
    }

    public void momentOpen() {
        ThirdManager.getInstance().momentOpen();
    }

    public void showAchievements(){
        ThirdManager.getInstance().showAchievements();
    }

    public void openScene(String sceneId){
        ThirdManager.getInstance().openScene(sceneId);
    }

    public void closeWithTitle(String title, String content){
        ThirdManager.getInstance().closeWithTitle(title, content);
    }

    public void close(){
        ThirdManager.getInstance().close();
    }

    public void publish(PublishMetaData metaData){
        ThirdManager.getInstance().publish(metaData);
    }

    public void setPreferredLanguage(TapTapLanguage language){
        ThirdManager.getInstance().setPreferredLanguage(language);
    }

    public void setToastEnable(boolean enable){
        ThirdManager.getInstance().setToastEnable(enable);
    }

    public void setMomentCallback(IQ1ThirdCallback callback){
        // Sets the moment callback on ThirdManager. This class keeps no reference to it.
        ThirdManager.getInstance().setMomentCallback(callback);
    }

    public void setAchievementCallback(IQ1ThirdCallback callback){
        ThirdManager.getInstance().setAchievementCallback(callback);
    }
}
