/*
 * Exposes the SDK to game code as one class of static methods that forward to shared singletons:
 * PluginManager for account, payment, third-party and Activity or Application lifecycle calls,
 * Q1Sdk for start-up and environment, CacheFactory repositories and use cases for privacy,
 * permission, device and config queries, and UIManager or LiveDataBus for dialogs and overlays.
 * Tracking calls put an action name on the parameters, may store role or server data in
 * GameDataManager, and then send the event through ReportApi or GameReportApi. The Activity that
 * init(Activity), setActivity or setMainActivity stores in ContextRepository is later read by the
 * deprecated requestPermissions overload and by updateGame, so one of those calls must come first.
 * The static webFragment is the only state held here: openH5Games sets it, and hideH5Games and
 * showH5Games act on it.
 */
package com.q1.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.init.AppInitializer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.helper.EmulatorHelper;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.report.export.GameReportApi;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.ParamsValueForKeyUseCase;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.usecase.UploadImageUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.utils.Q1HttpUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.GamesWebFragment;
import com.q1.sdk.common.webview.Q1WebActivity;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.InitObserver;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.OpenH5Entity;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.unionad.Q1UnionAdLibrary;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

// Q1PlatformSDK 是对所有 API 的统一封装，在外部可以直接调用
public class Q1PlatformSDK {

    /**
     * Holds the fragment created by the most recent openH5Games(Activity, ...) call. It stays null
     * until that call succeeds, and hideH5Games and showH5Games return early while it is null.
     * Each later open replaces the reference, so hide and show reach only the newest fragment.
     */
    public static GamesWebFragment webFragment;

    /**
     * Activity-based start-up. It runs component discovery, stores the Activity in
     * ContextRepository for later lookups, initialises plugins with the Activity, and then marks
     * the entry point before Q1Sdk.init receives the config.
     */
    @Deprecated
    public static void init(Activity activity, SdkConfig config) {
        // Discovery runs before any plugin or core init, so the components it sets up exist before
        // PluginManager and Q1Sdk use them.
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        PluginManager.sharedInstance().init(activity);
        // The entry-point flag is set before Q1Sdk.init(config) so the value is already in place
        // when init runs; the Application overload sets FROM_APPLICATION at the same step.
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_ACTIVITY);
        Q1Sdk.sharedInstance().init(config);
    }

    /**
     * Application-based start-up, in the same order as the Activity overload: discovery, plugin
     * init, entry-point flag, core init. No Activity is stored here, so setMainActivity or
     * setActivity is still needed before calls that read the Activity from ContextRepository.
     */
    public static void init(Application application, SdkConfig config){
        AppInitializer.getInstance(application).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.init(application) called.");
        Q1Logger.i("Q1PlatformSDK.init(application) called.");
        PluginManager.sharedInstance().init(application);
        Q1Sdk.sharedInstance().setInitEnum(InitEnum.FROM_APPLICATION);
        Q1Sdk.sharedInstance().init(config);
    }

    /**
     * Registers the same callback in two places: as a sticky privacy-state observer with
     * InitObserver, and in GameConfigRepository's callback store that setMainActivity also adds
     * to.
     */
    public static void setQ1Callback(Q1Callback callback) {
        // 注册 SDK 内部隐私协议回调
        InitObserver.registerPrivacyStateObserverSticky(callback);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(callback);
    }

    /**
     * Gives the Activity to both Q1Sdk and ContextRepository after discovery. Unlike
     * setMainActivity, it does not register any callback.
     */
    @Deprecated
    public static void setActivity(Activity activity) {
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setActivity() called.");
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
    }

    /**
     * Preferred way to hand over the main Activity. It stores the Activity in ContextRepository
     * and Q1Sdk and adds the callback to GameConfigRepository. It does not register the callback
     * as a privacy observer; setQ1Callback does that.
     */
    public static void setMainActivity(Activity activity, Q1Callback callback) {
        AppInitializer.getInstance(activity.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setMainActivity() called.");
        Q1Logger.i("Q1PlatformSDK.setMainActivity() called.");
        Q1Sdk.sharedInstance().setActivity(activity);
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(callback);
    }

    public static void login() {
        Q1Logger.i("Q1PlatformSDK.login() called.");
        PluginManager.sharedInstance().login();
    }

    public static void logout() {
        Q1Logger.i("Q1PlatformSDK.logout() called.");
        PluginManager.sharedInstance().logout();
    }

    /**
     * Same as logout() but passes the LogoutType through to the plugin layer.
     */
    public static void logout(LogoutType logoutType) {
        PluginManager.sharedInstance().logout(logoutType);
}

    public static void switchAccount() {
        Q1Logger.i("Q1PlatformSDK.switchAccount() called.");
        PluginManager.sharedInstance().switchAccount();
    }

    public static void register() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.register() called.");
        PluginManager.sharedInstance().register();
    }

    /**
     * Pay parameters go to PluginManager unchanged; any result comes back through the plugin
     * layer, not through a return value.
     */
    public static void pay(PayParams params) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.pay() called.");
        Q1Logger.i("Q1PlatformSDK.pay() called.");
        PluginManager.sharedInstance().pay(params);
    }

    public static void exitProject() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.exitProject() called.");
        PluginManager.sharedInstance().exit();
    }

    public static void authentication() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.authentication() called.");
        PluginManager.sharedInstance().authentication();
    }

    /**
     * The user-center call is queued through handleViewOnUiThread rather than run on the calling
     * thread, because it shows UI.
     */
    public static void showUserCenter() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showUserCenter() called.");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                PluginManager.sharedInstance().showUserCenter();
            }
        });
    }

    public static void visitorUpgrade() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.visitorUpgrade() called.");
        PluginManager.sharedInstance().visitorUpgrade();
    }

    /**
     * Older form of the upload dialog; it passes an empty image id and false for the cropper flag
     * to the same use-case method as the newer overloads.
     */
    @Deprecated
    public static void uploadImage(String appid, String pid, String serverId, String actorId, String actorName, int limitMemorySize) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called.");
        CacheFactory.obtainUseCase(UploadImageUseCase.class)
                .showImageDialog(appid, pid, serverId, actorId, actorName, limitMemorySize, "", false);
    }

    /**
     * Same as the full overload with the cropper flag fixed to false.
     */
    public static void uploadImage(String appid, String pid, String serverId, String actorId, String actorName, int limitMemorySize, String imageId) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        CacheFactory.obtainUseCase(UploadImageUseCase.class)
                .showImageDialog(appid, pid, serverId, actorId, actorName, limitMemorySize, imageId,false);
    }

    public static void uploadImage(String appid, String pid, String serverId, String actorId, String actorName, int limitMemorySize, String imageId, boolean isCropper) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.uploadImage() called, imageId is " + imageId);
        CacheFactory.obtainUseCase(UploadImageUseCase.class)
                .showImageDialog(appid, pid, serverId, actorId, actorName, limitMemorySize, imageId,isCropper);
    }

    /**
     * Result arrives asynchronously through the callback, keyed by the image id that was given to
     * uploadImage.
     */
    public static void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getImageReviewStatus() called.");
        CacheFactory.obtainUseCase(UploadImageUseCase.class)
                .getImageReviewStatus(imageId, callback);
    }

    /**
     * Reads the flag from Q1Sdk without logging, so games can poll it freely.
     */
    public static boolean isChannelSDK() {
        return Q1Sdk.sharedInstance().isChannelSDK();
    }

    public static String sdkVersion() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.sdkVersion() called.");
        return AppUtils.getVersion();
    }

    /**
     * The link is opened inside handleViewOnUiThread, so the caller may be on any thread; url and
     * closeable are captured by the runnable.
     */
    @Deprecated
    public static void openLink(String url, boolean closeable){
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called, url is " + url  );
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openLink(url, closeable);
            }
        });
    }

    /**
     * Kept so older callers still compile; the listener is not stored.
     */
    @Deprecated
    public static void setU8InitListener(U8InitListener u8InitListener) {
    }

    /**
     * Posts a null value on the showFloatBall bus channel from inside handleViewOnUiThread; the
     * observer on that channel shows the ball.
     */
    public static void showFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).postValue(null);
            }
        });
    }

    /**
     * Mirror of showFloatBall, using the hideFloatBall channel.
     */
    public static void hideFloatBall() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideFloatBall() called.");
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).postValue(null);
            }
        });
    }

    /**
     * 游戏内重置密码
     */
    public static void showChangeAccountPassword() {
        // Posts to the bus directly, without handleViewOnUiThread, unlike the float-ball methods.
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChangeAccountPassword() called.");
        LiveDataBus.get().with(BusForeverConstant.User.showUpdatePassDialog).postValue(null);
    }

    /**
     * Any non-zero auth value counts as authenticated: getIdAuth 0 gives false, while 1 or 2 give
     * true.
     */
    public static boolean isIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isIdAuth() called.");
        return PluginManager.sharedInstance().getIdAuth() != 0;
    }

    public static int getIdAuth() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getIdAuth() called.");
        return PluginManager.sharedInstance().getIdAuth();
    }

    /**
     * Returns the plugin layer's status code unchanged; this class applies no mapping.
     */
    public static int getRealNameStatus() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getRealNameStatus() called.");
        return PluginManager.sharedInstance().getRealNameStatus();
    }

    public static boolean isVisitor() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isVisitor() called.");
        return PluginManager.sharedInstance().isVisitor();
    }

    /**
     * Answers from PrivacyRepository.shouldAgreePrivacyPolicy, so true means the user still has to
     * agree.
     */
    public static boolean shouldShowPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowPrivacyPolicy() called.");
        return CacheFactory.obtainRepository(PrivacyRepository.class).shouldAgreePrivacyPolicy();
    }

    /**
     * Opens the SDK privacy dialog through UIManager; the user's choice comes back through the
     * callback.
     */
    public static void showComplianceView(PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showComplianceView() called.");
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, callback);
    }

    /**
     * Channel privacy is tracked separately from the SDK policy above, through
     * PrivacyRepository.isShowChannelPrivacy.
     */
    public static boolean shouldShowChannelPrivacyPolicy() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.shouldShowChannelPrivacyPolicy() called.");
        return CacheFactory.obtainRepository(PrivacyRepository.class).isShowChannelPrivacy();
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showChannelPrivacyPolicy() called.");
        UIManager.getInstance().show(CommonUIWindow.ChannelPrivacyPolicyDialog, callback);
    }

    public static void showPrivacyPolicyView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called.");
        WebHelper.showPrivacyPolicyView();
    }

    /**
     * Forwards the int type to WebHelper unchanged.
     */
    public static void showPrivacyPolicyView(int type) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showPrivacyPolicyView() called, type is " + type);
        WebHelper.showPrivacyPolicyView(type);
    }

    /**
     * Converts the flag into one of two PrivacyContext events: true calls onAgreed and false calls
     * onRefused. Nothing is reported for an unchanged value, and each call fires an event.
     */
    public static void setPrivacyState(boolean privacyState) {
        if (privacyState) {
            PrivacyContext.getInstance().onAgreed();
        } else {
            PrivacyContext.getInstance().onRefused();
        }
    }

    /**
     * Reads the configuration held in ConfigurationRepository.
     */
    public static Q1Configuration getConfiguration() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfiguration() called.");
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration();
    }

    /**
     * Answers from the DeviceRepository emulator flag.
     */
    public static boolean isSimulator() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isSimulator() called.");
        return CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
    }

    /**
     * Both forbid checks are answered by EmulatorHelper, alongside the emulator detection above.
     */
    public static boolean isForbidLogin() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidLogin() called.");
        return EmulatorHelper.isForbidLogin();
    }

    public static boolean isForbidRegister() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isForbidRegister() called.");
        return EmulatorHelper.isForbidRegister();
    }

    /**
     * Forwards the int environment to Q1Sdk.
     */
    public static void setEnvironment(int environment) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.environment() called, environment is " + environment);
        Q1Sdk.sharedInstance().setEnvironment(environment);
    }

    /**
     * @deprecated 外部调用没有意义
     */
    @Deprecated
    public static void setSdkType(SdkTypeEnum sdkTypeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setSdkType() called.");
    }

    /**
     * Stores both ids together in AdInfoRepository; each call overwrites the pair as a unit.
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setRadidAndRsid() called." + "radid:  " + radid + ", rsid: " + rsid);
        CacheFactory.obtainRepository(AdInfoRepository.class).setRadidAndRsid(radid, rsid);
    }

    /**
     * Looks the key up through ParamsValueForKeyUseCase and returns what it finds.
     */
    public static String getConfigValueForKey(String key) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfigValueForKey() called. key: " + key);
        return CacheFactory.obtainUseCase(ParamsValueForKeyUseCase.class)
                .getConfigValueForKey(key);
    }

    /**
     * Rebuilds an SdkConfig from Q1Sdk state through convertConfig rather than returning the
     * object passed to init.
     */
    @Deprecated
    public static SdkConfig getConfig() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getConfig() called.");
        return Q1Sdk.sharedInstance().convertConfig();
    }

    /**
     * Splits the extra string into a map with ReportUtils.decomposeExtra and delegates to the map
     * overload with the action from params.
     */
    @Deprecated
    public static void trackStartEvent(EventParams params) {
        Map<String, Object> stringObjectMap = ReportUtils.decomposeExtra(params.getExtra());
        trackStartEvent(params.getAction(), stringObjectMap);
    }

    /**
     * Start events go to two targets, THINKING_SDK and BC_START, in one ReportApi builder chain
     * that ends with track().
     */
    public static void trackStartEvent(String action, Map<String, Object> extra) {
        ReportApi.action(action)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .ext(extra)
                .track();
    }

    /**
     * Same as the map overload, except that the extra string is first split into a map by
     * ReportUtils.decomposeExtra.
     */
    public static void trackStartEvent(String action, String extra) {
        Map<String, Object> stringObjectMap = ReportUtils.decomposeExtra(extra);
        ReportApi.action(action)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .ext(stringObjectMap)
                .track();
    }

    /**
     * Converts the EventParams into GameData with GameData.event2GameData and a decomposed extra
     * map, then runs the map overload so role and server saving also applies here.
     */
    @Deprecated
    public static void trackUserEvent(EventParams params) {
        Map<String, Object> stringObjectMap = ReportUtils.decomposeExtra(params.getExtra());
        trackUserEvent(params.getAction(), GameData.event2GameData(params), stringObjectMap);
    }

    /**
     * Before reporting, it may update cached game data: if GameDataManager says the action needs
     * role info, the whole GameData is saved; otherwise, for an action equal to selectServer
     * ignoring case, only the server id and name are saved. For example, action "SelectServer"
     * takes the second branch, while an empty or null action takes neither. The event then goes to
     * THINKING_SDK and BC_USER.
     */
    public static void trackUserEvent(String action, GameData gameData, Map<String, Object> extra) {
        Log.i("Q1SDK_Channel", "trackUserEvent 的数据：" + "action:" + action + ", gameData:" + GsonUtils.toJson(gameData));
        if (GameDataManager.getInstance().needSaveRoleInfo(action)) {
            GameDataManager.getInstance().save(gameData);
        }else if (!TextUtils.isEmpty(action) && "selectServer".toLowerCase().equals(action.toLowerCase())) {
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(), gameData.getServerName());
        }

        ReportApi.action(action)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .ext(extra)
                .track();
    }

    /**
     * Same saving rules as the map overload, then the extra string is split by
     * ReportUtils.decomposeExtra before being sent to THINKING_SDK and BC_USER. This overload does
     * not log the GameData.
     */
    public static void trackUserEvent(String action, GameData gameData, String extra) {
        if (GameDataManager.getInstance().needSaveRoleInfo(action)) {
            GameDataManager.getInstance().save(gameData);
        }else if (!TextUtils.isEmpty(action) && "selectServer".toLowerCase().equals(action.toLowerCase())) {
            GameDataManager.getInstance().saveServerInfo(gameData.getServerId(), gameData.getServerName());
        }

        Map<String, Object> stringObjectMap = ReportUtils.decomposeExtra(extra);
        ReportApi.action(action)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .ext(stringObjectMap)
                .track();
    }

    /**
     * Passes the raw name and properties string to ReportDataHelper.track.
     */
    @Deprecated
    public static void trackEvent(String eventName, String properties) {
        ReportDataHelper.track(eventName, properties);
    }

    /**
     * Overwrites the action on the caller's EventParams with loginBegin before reporting, so the
     * caller's object keeps that action afterwards.
     */
    public static void trackLoginBegin(EventParams params) {
        params.setAction("loginBegin");
        trackUserEvent(params);
    }

    /**
     * Builds a fresh EventParams for each call, so nothing the caller holds is changed; the event
     * goes through the start-event path.
     */
    public static void trackUpdateBegin(String extra) {
        EventParams params = new EventParams.Builder()
                .action("updateBegin")
                .extra(extra)
                .build();
        trackStartEvent(params);
    }

    /**
     * Same pattern as trackUpdateBegin with action updateEnd.
     */
    public static void trackUpdateEnd(String extra) {
        EventParams params = new EventParams.Builder()
                .action("updateEnd")
                .extra(extra)
                .build();
        trackStartEvent(params);
    }

    /**
     * Same pattern as trackUpdateBegin with action updateError.
     */
    public static void trackUpdateError(String extra) {
        EventParams params = new EventParams.Builder()
                .action("updateError")
                .extra(extra)
                .build();
        trackStartEvent(params);
    }

    /**
     * Like the other trackX helpers below, it writes a fixed action into the caller's params and
     * sends it as a user event; reusing one EventParams across calls carries the last action
     * written.
     */
    public static void trackUserLogin(EventParams params) {
        params.setAction("userLogin");
        trackUserEvent(params);
    }

    public static void trackUserLoginError(EventParams params) {
        params.setAction("userLoginError");
        trackUserEvent(params);
    }

    /**
     * Sending action selectServer makes trackUserEvent save the server id and name from the
     * GameData built out of these params.
     */
    public static void trackSelectServer(EventParams params) {
        params.setAction("selectServer");
        trackUserEvent(params);
    }

    /**
     * The action name sent for role creation is create.
     */
    public static void trackCreateRole(EventParams params) {
        params.setAction("create");
        trackUserEvent(params);
    }

    public static void trackSdkLogin(EventParams params) {
    }

    public static void trackSdkLoginError(EventParams params) {
    }

    /**
     * Role logout uses the action logout, distinct from the account logout methods above.
     */
    public static void trackRoleLogout(EventParams params) {
        params.setAction("logout");
        trackUserEvent(params);
    }

    public static void trackRoleLogin(EventParams params) {
        params.setAction("login");
        trackUserEvent(params);
    }

    public static void trackRoleLoginError(EventParams params) {
        params.setAction("loginError");
        trackUserEvent(params);
    }

    /**
     * Level-up is reported under the action upgrade.
     */
    public static void trackLevelUp(EventParams params) {
        params.setAction("upgrade");
        trackUserEvent(params);
    }

    /**
     * Payment events, like the role events, overwrite the action on the caller's params and go
     * through the user-event path.
     */
    @Deprecated
    public static void trackPayBegin(EventParams params) {
        params.setAction("payBegin");
        trackUserEvent(params);
    }

    @Deprecated
    public static void trackPayEnd(EventParams params) {
        params.setAction("payEnd");
        trackUserEvent(params);
    }

    @Deprecated
    public static void trackPayCancel(EventParams params){
        params.setAction("payCancel");
        trackUserEvent(params);
    }

    @Deprecated
    public static void trackPayError(EventParams params) {
        params.setAction("payError");
        trackUserEvent(params);
    }

    @Deprecated
    public static void trackExitGame(EventParams params) {
    }

    /**
     * Returns the use case's answer for the whole varargs set of permissions.
     */
    public static boolean hasPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasPermission() called.");
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasPermission(permissions);
    }

    /**
     * Asks PermissionUseCase whether any of the given permissions was refused and returns its
     * answer.
     */
    public static boolean hasRefusalPermission(String... permissions) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hasRefusalPermission() called.");
        return CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(permissions);
    }

    /**
     * @deprecated 建议使用{@link Q1PlatformSDK #requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) }
     */
    @Deprecated
    public static void requestPermissions(String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestPermissions(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), permissions, callback);
    }

    /**
     * Preferred overload: the caller supplies the Activity, so it does not depend on
     * ContextRepository.
     */
    public static void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestPermissions(activity, permissions, callback);
    }

    /**
     * Adds a description string that PermissionUseCase receives along with the permissions.
     */
    public static void requestPermissions(Activity activity, String permissionDescription, String[] permissions, InnerPermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestPermissions() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestPermissions(activity, permissionDescription, permissions, callback);
    }

    /**
     * The overloads without a description pass an empty string; every request helper here passes
     * true as the third argument.
     */
    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestSdcardPermissionIfNeed("", callback, true);
    }

    public static void requestSdcardPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestSdcardPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestSdcardPermissionIfNeed(permissionDescription, callback, true);
    }

    /**
     * Same pattern as the sdcard helpers, for the record permission.
     */
    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestRecordPermissionIfNeed("", callback, true);
    }

    public static void requestRecordPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestRecordPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestRecordPermissionIfNeed(permissionDescription, callback, true);
    }

    /**
     * Same pattern, for the read-phone-state permission.
     */
    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestReadPhoneStatePermissionIfNeed("", callback, true);
    }

    public static void requestReadPhoneStatePermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestReadPhoneStatePermissionIfNeed(permissionDescription, callback, true);
    }

    /**
     * Same pattern, for the camera permission.
     */
    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestCameraPermissionIfNeed("", callback, true);
    }

    public static void requestCameraPermissionIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestCameraPermissionIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestCameraPermissionIfNeed(permissionDescription, callback, true);
    }

    /**
     * Same pattern, for notifications.
     */
    public static void requestNotificationIfNeed(PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed() called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestNotificationIfNeed("", callback, true);
    }

    public static void requestNotificationIfNeed(String permissionDescription, PermissionCallback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.requestNotificationIfNeed(permissionDescription) called.");
        CacheFactory.obtainUseCase(PermissionUseCase.class)
                .requestNotificationIfNeed(permissionDescription, callback, true);
    }

    /**
     * Opens the permission settings dialog through UIManager, passing the int type to it
     * unchanged.
     */
    public static void openPermissionSetting(int permissionType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openPermissionSetting() called.");
        UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, permissionType);
    }

    /**
     * Routed through showRegulatoryView with the SHOW_SDK_AGE_VIEW type.
     */
    @Deprecated
    public static void showAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgeUi() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_SDK_AGE_VIEW);
    }

    /**
     * Only logs; the package name is not used.
     */
    @Deprecated
    public static void bindGame(String packageName) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.bindGame() called.");
    }

    @Deprecated
    public static void startApp(String packageName) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.startApp() called.");
    }

    /**
     * Builds the final ad URL from the base url and the click params with StringUtil.getAdUrl,
     * then fires it through Q1HttpUtils; no result is returned to the caller.
     */
    public static void adClick(String url, AdClickParams params) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.adClick() called.");
        String adUrl = StringUtil.getAdUrl(url, params);
        Q1HttpUtils.sharedInstance().execute(adUrl);
    }

    /**
     * Closes the age view through the same bus channel with HIDE_SDK_AGE_VIEW.
     */
    @Deprecated
    public static void closeAgeUi() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.closeAgeUi() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.HIDE_SDK_AGE_VIEW);
    }

    /**
     * Both this and getExtParams read from ConfigUseCase; this one returns getCompany and the next
     * returns getExtKeys.
     */
    public static String getCompanyName() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.getCompanyName() called.");
        return CacheFactory.obtainUseCase(ConfigUseCase.class)
                .getCompany();
    }

    public static String getExtParams() {
        return CacheFactory.obtainUseCase(ConfigUseCase.class)
                .getExtKeys();
    }

    /**
     * Returns the PropertiesManager object held by PluginManager.
     */
    public static PropertiesManager getSDKProperties() {
        return PluginManager.sharedInstance().getProperties();
    }

    /**
     * Stores the click callback in OtherCallbackManager, the same holder openH5Games uses for H5
     * callbacks.
     */
    public static void setClickCallback(ClickCallback clickCallback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setClickCallback() called.");
        OtherCallbackManager.getInstance().setClickCallback(clickCallback);
    }

    public static void showRedPacketView() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRedPacketView() called.");
        PluginManager.sharedInstance().showRedPacket();
    }

    /**
     * Opens the url with X5SdkHelper directly on the calling thread, unlike the two-argument
     * openLink that goes through handleViewOnUiThread.
     */
    @Deprecated
    public static void openLink(String url, boolean closeable, int screenType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        X5SdkHelper.openUrl(url, closeable, screenType);
    }

    /**
     * Overlays the H5 page in the foreground by passing false for isRunningBackstage.
     */
    public static void openH5Games(Activity activity, String url, H5Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        openH5Games(activity, url, false, callback);
    }

    /**
     * Adds a new GamesWebFragment over android.R.id.content with the url in its arguments under
     * the key url. A null Activity is logged and returns; an empty or null url returns silently,
     * with no tracking and no callback change. With isRunningBackstage true, a second transaction
     * hides the fragment right after the add. The callback is set only on the path that opens a
     * fragment.
     */
    public static void openH5Games(Activity activity, String url, boolean isRunningBackstage, H5Callback callback) {
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "openH5Games Activity 不能为空");
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            EventParams params = new EventParams.Builder()
                    .action("h5Open")
                    .build();
            // An h5Open start event is reported before the fragment is created, once per
            // successful open.
            trackStartEvent(params);
            webFragment = new GamesWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            webFragment.setArguments(bundle);
            // The add is committed before the optional hide is queued, so the hide acts on a
            // fragment that is already in the manager's queue.
            activity.getFragmentManager().beginTransaction().add(android.R.id.content, webFragment).commit();

            if (isRunningBackstage) {
                activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
            }

            OtherCallbackManager.getInstance().setH5Callback(callback);
        }
    }

    /**
     * Needs a previous openH5Games call: with no fragment it logs and returns. It hides the
     * fragment without removing it, so showH5Games can bring it back.
     */
    public static void hideH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.hideH5Games() called.");
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "hideH5Games Activity 不能为空");
            return;
        }
        if (webFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "hideH5Games webFragment 不能为空");
            return;
        }

        activity.getFragmentManager().beginTransaction().hide(webFragment).commit();
    }

    /**
     * Reverse of hideH5Games, with the same null checks on the Activity and the fragment.
     */
    public static void showH5Games(Activity activity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showH5Games() called.");
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "showH5Games Activity 不能为空");
            return;
        }
        if (webFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "showH5Games webFragment 不能为空");
            return;
        }

        activity.getFragmentManager().beginTransaction().show(webFragment).commit();
    }

    /**
     * Activity-free variant that opens the page through X5SdkHelper and does not touch
     * webFragment. An empty url skips tracking, opening and the callback, as in the fragment
     * variant.
     */
    public static void openH5Games(String url, int screenType, int requestCode, H5Callback callback) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Games() called.");
        if (!TextUtils.isEmpty(url)) {
            EventParams params = new EventParams.Builder()
                    .action("h5Open")
                    .build();
            trackStartEvent(params);
            // Passes false for closeable and true for the last flag, where the deprecated
            // five-argument openLink passes false.
            X5SdkHelper.openUrl(url, false, true, screenType, requestCode, true);
            OtherCallbackManager.getInstance().setH5Callback(callback);
        }
    }

    /**
     * Forwards every argument to X5SdkHelper.openUrl and passes false for the last flag.
     */
    @Deprecated
    public static void openLink(String url, boolean closeable, boolean backup, int screenType, int requestCode) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openLink() called.");
        X5SdkHelper.openUrl(url, closeable, backup, screenType, requestCode, false);
    }

    @Deprecated
    public static void openH5Url(String url) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        WebHelper.openH5Url(url);
    }

    /**
     * Opens the url through the same WebHelper.openH5Url(url) call as the deprecated one-argument
     * overload.
     */
    public static void openH5Url(String url, OpenH5Entity entity) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url);
        WebHelper.openH5Url(url);
    }

    @Deprecated
    public static void openH5Url(String url, boolean isFullScreen, int direction) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen);
        WebHelper.openH5Url(url, isFullScreen, direction);
    }

    public static void openH5Url(String url, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",windowType:" + windowType);
        // This overload fixes isFullScreen to false and direction to landscape, and forwards only
        // the window type.
        WebHelper.openH5Url(url, false, Q1WebActivity.SCREEN_LANDSCAPE, windowType);
    }

    /**
     * Full overload; every argument goes to WebHelper unchanged.
     */
    public static void openH5Url(String url, boolean isFullScreen, int direction, int windowType) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.openH5Url() called, url is " + url + ",isFullScreen:" + isFullScreen + ",direction:" + direction + ",windowType:" + windowType);
        WebHelper.openH5Url(url, isFullScreen, direction, windowType);
    }

    /**
     * Runs through handleViewOnUiThread, so the scheme and map are captured and used later on that
     * runner, not at call time.
     */
    public static void openSchemeUrl(String scheme, HashMap<String, String> map) {
        handleViewOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebHelper.openSchemeUrl(scheme, map);
            }
        });
    }

    /**
     * Passes the download url, version name and mandatory flag straight to Q1Sdk.
     */
    public static void showUpdateApkDialog(String url, String versionName, boolean isMandatoryUpdate){
        Q1Sdk.sharedInstance().showUpdateApkDialog(url, versionName, isMandatoryUpdate);
    }

    @Deprecated
    public static void setReporterInfo() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.setReporterInfo() called,同步渠道方法");
    }

    /**
     * Reads the Android id through DeviceUseCase.
     */
    public static String getAndroidId() {
        return CacheFactory.obtainUseCase(DeviceUseCase.class)
                .getAndroidId();
    }

    /**
     * 获取设备型号
     */
    public static String getModel(){
        return AppUtils.getModel();
    }


    /**
     * Sends the event name and message to the H5 page through WebAppInterface.
     */
    public static void h5GameTriggerEvent(String eventName, String msg) {
        WebAppInterface.getInstance().triggerEvent(eventName, msg);
    }

    @Deprecated
    public static void showAgreementPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showAgreementPage() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_AGREEMENT_PAGE);
    }

    /**
     * Whether the agreement and logoff buttons show comes from ConfigUseCase; the matching
     * deprecated show methods go through showRegulatoryView.
     */
    public static boolean isAgreementBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isAgreementBtnShow() called.");
        return CacheFactory.obtainUseCase(ConfigUseCase.class).showGameAgreementBtn();
    }

    @Deprecated
    public static void showLogoffPage() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showLogoffPage() called.");
        showRegulatoryView(Q1PlatformEnum.RegulatoryType.SHOW_LOGOFF_PAGE);
    }

    public static boolean isLogoffBtnShow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.isLogoffBtnShow() called.");
        return CacheFactory.obtainUseCase(ConfigUseCase.class).showGameLogoutBtn();
    }

    /**
     * Shared helper for view work: it hands the runnable to the pool that ThreadPoolSchedulerDef
     * registers under ThreadPoolType.MAIN, instead of running it on the calling thread.
     */
    public static void handleViewOnUiThread(Runnable runnable) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.handleViewOnUiThread() called.");
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(runnable);
    }

    /**
     * Publishes the regulatory type on a typed bus channel; whatever observes that channel chooses
     * which view to show or hide for the value.
     */
    public static void showRegulatoryView(Q1PlatformEnum.RegulatoryType typeEnum) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showRegulatoryView() called, typeEnum is " + typeEnum);
        // postValue delivers on the main thread, whichever thread the game calls from.
        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView, Q1PlatformEnum.RegulatoryType.class).postValue(typeEnum);
    }

    /**
     * Sets source 2 on the share info before the dialog opens; a null info skips that step and is
     * passed to the dialog as it is.
     */
    public static void showShareDialog(Activity activity, ThirdShareInfo thirdShareInfo) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.showShareDialog() called");
        if (thirdShareInfo != null) {
            thirdShareInfo.setSource(2);
        }
        UIManager.getInstance().show(CommonUIWindow.ThirdShareDialog, activity, thirdShareInfo);
    }


    /**
     * Plugin-level setup for third-party features, given the Activity and entity from the caller.
     */
    public static void thirdInit(Activity activity, ThirdEntity thirdEntity) {
        PluginManager.sharedInstance().thirdInit(activity,thirdEntity);
    }

    /**
     * Uses the Activity stored in ContextRepository, so init(Activity), setActivity or
     * setMainActivity must have run first.
     */
    public static void updateGame(IQ1ThirdCallback callback) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        PluginManager.sharedInstance().updateGame(activity, callback);
    }

    @Deprecated
    public static boolean tapTapOpenReviewInTapTap(String appid) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.tapTapOpenReviewInTapTap() " + "tapTapOpenReviewInTapTap, 请升级TapV4版本，调用openReview() 方法");
        return false;
    }

    public static void openReview() {
        PluginManager.sharedInstance().openReview();
    }


    /**
     * The achievement calls below forward their ids and step counts to PluginManager unchanged.
     */
    public static void showAchievements() {
        PluginManager.sharedInstance().showAchievements();
    }

    public static void setToastEnable(boolean toastEnable) {
        PluginManager.sharedInstance().setToastEnable(toastEnable);
    }

    /**
     * Steps are passed through as given; this class does not check the range.
     */
    public static void increment(String achievementId, int steps) {
        PluginManager.sharedInstance().increment(achievementId, steps);
    }

    public static void unlock(String achievementId) {
        PluginManager.sharedInstance().unlock(achievementId);
    }

    public static void setAchievementCallback(IQ1ThirdCallback achievementCallback) {
        PluginManager.sharedInstance().setAchievementCallback(achievementCallback);
    }

    /**
     * The moment calls below, through setMomentCallback, forward to PluginManager unchanged.
     */
    public static void momentOpen() {
        PluginManager.sharedInstance().momentOpen();
    }

    public static void openScene(String sceneId) {
        PluginManager.sharedInstance().openScene(sceneId);
    }

    public static void closeWithTitle(String title, String content) {
        PluginManager.sharedInstance().closeWithTitle(title, content);
    }

    public static void close() {
        PluginManager.sharedInstance().close();
    }

    /**
     * Takes the PublishMetaData type from the TapTap moment module and forwards it.
     */
    public static void publish(PublishMetaData publishMetaData) {
        PluginManager.sharedInstance().publish(publishMetaData);
    }

    public static void setPreferredLanguage(TapTapLanguage tapTapLanguage) {
        PluginManager.sharedInstance().setPreferredLanguage(tapTapLanguage);
    }

    public static void fetchNotification() {
        PluginManager.sharedInstance().fetchNotification();
    }

    public static void setMomentCallback(IQ1ThirdCallback callback) {
        PluginManager.sharedInstance().setMomentCallback(callback);
    }

    /**
     * Unlike showShareDialog, this forwards to the plugin layer and leaves the share info's source
     * as it is.
     */
    public static void openShare(Activity activity, ThirdShareInfo thirdShareInfo) {
        PluginManager.sharedInstance().openShare(activity,thirdShareInfo);
    }


    /**
     * This and the channel methods after it return fixed values and are kept only so older callers
     * still compile.
     */
    @Deprecated
    public static void channelLogin() {
    }

    @Deprecated
    public static void channelLogout() {
    }

    @Deprecated
    public static void channelSwitchLogin() {
    }

    @Deprecated
    public static boolean channelQueryAntiAddiction() {
        return false;
    }

    @Deprecated
    public static void channelAntiAddiction() {
    }

    @Deprecated
    public static void channelShowUserCenter() {
    }

    @Deprecated
    public static void channelPay(PayParams payParams) {
    }

    @Deprecated
    public static boolean channelIsSupportAccountCenter() {
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportExit() {
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportLogout() {
        return false;
    }

    @Deprecated
    public static boolean channelIsSupport(String method) {
        return false;
    }

    @Deprecated
    public static int channelGetCurrChannel() {
        return 0;
    }
    /**
     * Returns null, so any caller of this method must handle a null token.
     */
    @Deprecated
    public static UToken channelGetToken() {
        return null;
    }

    @Deprecated
    public static void channelQueryProducts(Activity activity) {

    }
    @Deprecated
    public static void channelShowProtocol(Activity activity) {

    }
    @Deprecated
    public static void channelSetGiftCode(String code) {

    }

    @Deprecated
    public static boolean channelIsSDKShowSplash() {
        return false;
    }

    @Deprecated
    public static boolean channelIsSupportUpdate() {
        return false;
    }

    @Deprecated
    public static void channelSubmitExtraData(UserExtraData userExtraData) {

    }

    @Deprecated
    public static void channelExit(U8ExitListener u8ExitListener) {
    }

    @Deprecated
    public static boolean channelRealNameRegister() {
        return false;
    }

    @Deprecated
    public static void channelOldRealNameRegister() {

    }

    @Deprecated
    public static void channelSwitchAccount() {

    }


    /**
     * Asks the plugin layer whether it supports the named method, which is how callers can check
     * before invoking a plugin feature.
     */
    public static boolean isSupport(String method) {
        return PluginManager.sharedInstance().isSupport(method);
    }

    /**
     * Lifecycle and result hooks from here on are meant to be called from the game's own Activity
     * callbacks, and each forwards to PluginManager.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        PluginManager.sharedInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        PluginManager.sharedInstance().onBackPressed();
    }

    /**
     * @deprecated 使用新的 onCreate
     */
    @Deprecated
    public static void onCreate() {
        PluginManager.sharedInstance().onCreate();
    }

    /**
     * Passes the saved state on to PluginManager, unlike the deprecated no-argument overload
     * above.
     */
    public static void onCreate(Bundle savedInstanceState) {
        PluginManager.sharedInstance().onCreate(savedInstanceState);
    }

    public static void onStart() {
        PluginManager.sharedInstance().onStart();
    }

    public static void onPause() {
        PluginManager.sharedInstance().onPause();
    }

    public static void onResume() {
        PluginManager.sharedInstance().onResume();
    }

    public static void onNewIntent(Intent newIntent) {
        PluginManager.sharedInstance().onNewIntent(newIntent);
    }

    public static void onStop() {
        PluginManager.sharedInstance().onStop();
    }

    public static void onDestroy() {
        PluginManager.sharedInstance().onDestroy();
    }

    public static void onRestart() {
        PluginManager.sharedInstance().onRestart();
    }


    /**
     * The focus change goes to Q1Sdk first and then to PluginManager; it is the only Activity hook
     * here that reaches both.
     */
    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onWindowFocusChanged() called.");
        Q1Sdk.sharedInstance().onWindowFocusChanged(hasFocus);
        PluginManager.sharedInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        PluginManager.sharedInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Arrays are forwarded unchanged to PluginManager.onRequestPermissionResult.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults) {
        PluginManager.sharedInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Both window hooks only log and forward nothing.
     */
    public static void onAttachedToWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onAttachedToWindow() called.");
    }

    public static void onDetachedFromWindow() {
        Log.i("Q1SDK_SDK", "Q1PlatformSDK.onDetachedFromWindow() called.");
    }


    /**
     * Runs component discovery before the plugin layer's onAppCreate, matching the order used by
     * the init methods.
     */
    public static void onAppCreate(Application application) {
        AppInitializer.getInstance(application).discoverAndInitialize();
        PluginManager.sharedInstance().onAppCreate(application);
    }

    /**
     * Application-level hooks, meant to be called from the game's Application class, forward to
     * PluginManager unchanged.
     */
    public static void onAppAttachBaseContext(Application application, Context base) {
        PluginManager.sharedInstance().onAppAttachBaseContext(application, base);
    }

    public static void onAppConfigurationChanged(Application application, Configuration newConfig) {
        PluginManager.sharedInstance().onAppConfigurationChanged(application, newConfig);
    }

    public static void onTerminate(Application application) {
        PluginManager.sharedInstance().onTerminate(application);
    }

    /**
     * Activity-level attachBaseContext hook that forwards the Activity and its new base context.
     */
    public static void attachBaseContext(Activity activity, Context newBase) {
        PluginManager.sharedInstance().attachBaseContext(activity, newBase);
    }

    /**
     * The V2 tracking calls take separate params and extra maps and leave building the event to
     * GameReportApi, unlike the V1 helpers above.
     */
    public static void trackStartEventV2(String event, HashMap<String, Object> paramsMaps, HashMap<String, Object> extraMaps) {
        GameReportApi.trackStartEvent(event, paramsMaps, extraMaps);
    }

    public static void trackUserEventV2(String event, HashMap<String, Object> paramsMaps, HashMap<String, Object> extraMaps) {
        GameReportApi.trackUserEvent(event, paramsMaps, extraMaps);
    }

    public static void trackThinkingEventV2(String event, HashMap<String, Object> paramsMaps, HashMap<String, Object> extraMaps) {
        GameReportApi.trackThinkingEvent(event, paramsMaps, extraMaps);
    }

    /**
     * Returns GameReportApi's processed properties string for the given event name.
     */
    public static String handleThinkingPropertiesV2(String eventName, String properties) {
        return GameReportApi.handleThinkingProperties(eventName, properties);
    }

    /**
     * Sends a preset event that the caller has already set up in a ReportBuilder.
     */
    public static void trackPresetEventV2(String event, ReportBuilder reportBuilder) {
        GameReportApi.trackPresetEvent(event, reportBuilder);
    }

    /**
     * Stores the Unity event entity in Q1HelperUtils for later use elsewhere.
     */
    public static void storeUnitySDKEvent(UnitySDKEventEntity unitySDKEvent) {
        Q1HelperUtils.setUnitySDKEvent(unitySDKEvent);
    }

    // region UnionAd

    public static void loadAd(UnionAdParam unionAdParam, DefaultAdCallback defaultAdCallback){
        // The ad calls pass the parameters and callback to Q1UnionAdLibrary unchanged; results
        // come back only through the callback.
        Q1UnionAdLibrary.loadAd(unionAdParam, defaultAdCallback);
    }

    public static void showAd(UnionAdParam unionAdParam, DefaultAdCallback defaultAdCallback) {
        Q1UnionAdLibrary.showAd(unionAdParam, defaultAdCallback);
    }

    /**
     * Loads and shows in one call, instead of loadAd followed by showAd.
     */
    public static void loadAndShowAD(UnionAdParam unionAdParam, DefaultAdCallback defaultAdCallback) {
        Q1UnionAdLibrary.loadAndShowAD(unionAdParam, defaultAdCallback);
    }

    // endregion
}
