/*
 * Drives the static Q1PlatformSDK facade inside the shared game test harness. Each test checks
 * that facade calls answer through one of several channels: the game's recorded callback
 * (game.calls), the test platform server's event log, the analytics recorder, the plugin
 * registries, or the web views on screen. Each test gathers labels in the per-instance seen list
 * and then compares the whole ordered list at once, so any extra, missing or reordered callback
 * fails it. The helpers page, sent and thinking read results back out of the UI, the server log
 * and the analytics log.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import com.q1.platform.PlatformServer;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.AdClickParams;
import com.q1.sdk.common.entity.UnitySDKEventEntity;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.utils.Q1HelperUtils;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.third.Q1Third;
import com.q1.sdk.user.Q1USer;
import com.q1.testing.GameTestBase;
import com.q1.testing.Wait;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

public class FacadeTest extends GameTestBase {

    /**
     * Collects labels from recorders, listeners and callbacks in arrival order. JUnit makes a
     * fresh test instance for each test, so this list starts empty every time.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Returns the URL last loaded by the web view inside the pop-up container's content view. It
     * reads whichever container is attached now, so it is only meaningful after idle() has run the
     * posted UI work.
     */
    private String page() {
        return shadowOf(webView(activity.findViewById(R.id.ll_single_content))).getLastLoadedUrl();
    }

    /**
     * The expected list pins both order and count. Login and register each answer onLoginCallback
     * 0, authentication and visitorUpgrade answer the auth and binding callbacks, and the two
     * logout forms differ only by the trailing FORCE.
     */
    @Test
    public void accountCallsAnswerThroughTheCallbackAndQueriesFromTheAccount() throws Exception {
        Thread.sleep(2000); // past the login and switch debounce of any earlier test
        Q1PlatformSDK.login();
        Q1PlatformSDK.register();
        // The account is still a visitor right after login and register; the later assertFalse
        // shows that authentication or the upgrade clears the flag.
        assertTrue(Q1PlatformSDK.isVisitor());
        Q1PlatformSDK.authentication();
        Q1PlatformSDK.visitorUpgrade();
        Q1PlatformSDK.switchAccount();
        Q1PlatformSDK.logout(LogoutType.FORCE);
        Q1PlatformSDK.logout();
        Q1PlatformSDK.exitProject();
        assertEquals(Arrays.asList("onLoginCallback 0", "onLoginCallback 0", "onAuthCallback 0", "onBindingCallback 0",
                "onSwitchAccountCallback", "onResult 0 logout FORCE", "onResult 0 logout", "onResult 0 exit"), game.calls);
        assertTrue(Q1PlatformSDK.isIdAuth());
        // The product is 1 only when neither status is zero, so one assertion covers both queries.
        assertEquals(1, Q1PlatformSDK.getIdAuth() * Q1PlatformSDK.getRealNameStatus());
        assertFalse(Q1PlatformSDK.isVisitor());
        // Support is answered per feature name: exit is supported in this configuration while pay
        // is not.
        assertTrue(Q1PlatformSDK.isSupport("exit"));
        assertFalse(Q1PlatformSDK.isSupport("pay"));

        Q1PlatformSDK.showUserCenter();
        idle();
        assertEquals("https://www.example.com/q1/user_center.html", page());
        // Closing the user center first means the red packet URL is read from a newly opened
        // container, not the old one.
        activity.findViewById(R.id.iv_close).performClick();
        Q1PlatformSDK.showRedPacketView();
        idle();
        assertEquals("https://www.example.com/q1/red_packet.html", page());
    }

    @Test
    public void payIsAnsweredUnpaidAndPropertiesComeFromTheConfiguration() {
        // Pay answers at once with code -2 and the order id, and nothing else reaches the game.
        Q1PlatformSDK.pay(new PayParams("order-9", "gem", "Gems", 600));
        assertEquals(Arrays.asList("onPaymentCallback -2 order-9"), game.calls);
        // App id 1001 and key demo-key come from the test configuration, while the version name
        // must equal the SDK's own sdkVersion().
        PropertiesManager properties = Q1PlatformSDK.getSDKProperties();
        assertEquals("1001 demo-key " + Q1PlatformSDK.sdkVersion(),
                properties.getAppID() + " " + properties.getAppKey() + " " + properties.getSDKVersionName());
    }

    @Test
    public void lifecycleReachesThePluginsOnceAndFocusHidesTheSystemBars() {
        // One dynamic proxy stands in for both plugin interfaces and records every plugin method
        // name into seen.
        Object recorder = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IActivityCallback.class, IApplicationListener.class}, (proxy, method, args) -> {
                    // Object methods are answered here instead of being recorded. equals and
                    // hashCode go by identity and toString returns a fixed label, so registries
                    // can compare and hash the proxy without these calls landing in seen.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "recorder";
                    }
                    seen.add(method.getName());
                    return null;
                });
        // The same activity callback is registered twice, yet the expected list holds one entry
        // per lifecycle call.
        PluginManager.sharedInstance().registerActivityCallback((IActivityCallback) recorder);
        PluginManager.sharedInstance().registerActivityCallback((IActivityCallback) recorder);
        PluginManager.sharedInstance().registerApplicationListener((IApplicationListener) recorder);
        Application app = RuntimeEnvironment.getApplication();
        Q1PlatformSDK.attachBaseContext(activity, app);
        Q1PlatformSDK.onCreate(null);
        Q1PlatformSDK.onStart();
        Q1PlatformSDK.onRestart();
        Q1PlatformSDK.onResume();
        Q1PlatformSDK.onNewIntent(new Intent());
        Q1PlatformSDK.onActivityResult(1, 0, null);
        // The plugin method for permission results is named onRequestPermissionResult, singular,
        // unlike the facade call, as the expected list shows.
        Q1PlatformSDK.onRequestPermissionsResult(2, new String[0], new int[0]);
        Q1PlatformSDK.onConfigurationChanged(new Configuration());
        Q1PlatformSDK.onWindowFocusChanged(true);
        Q1PlatformSDK.onBackPressed();
        Q1PlatformSDK.onPause();
        Q1PlatformSDK.onStop();
        Q1PlatformSDK.onDestroy();
        // Application hooks arrive under the onProxy* names. The later onAppAttachBaseContext and
        // the second onAppCreate are expected to add nothing, so onProxyCreate appears once.
        Q1PlatformSDK.onAppCreate(app);
        Q1PlatformSDK.onAppConfigurationChanged(app, new Configuration());
        Q1PlatformSDK.onTerminate(app);
        Q1PlatformSDK.onAppAttachBaseContext(app, app);
        Q1PlatformSDK.onAppCreate(app);
        assertEquals(Arrays.asList("attachBaseContext", "onCreate", "onStart", "onRestart", "onResume", "onNewIntent",
                "onActivityResult", "onRequestPermissionResult", "onConfigurationChanged", "onWindowFocusChanged",
                "onBackPressed", "onPause", "onStop", "onDestroy", "onProxyCreate", "onProxyConfigurationChanged",
                "onProxyTerminate"), seen);
        // Gaining focus must leave the fullscreen, hidden-navigation and sticky-immersive flags
        // set; the mask ignores any other UI flags.
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                flags & (View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
    }

    /**
     * Returns the first server event, in arrival order, whose route matches and whose JSON body
     * has the given action. With action null it matches on route alone and returns the query
     * parameters as JSON instead. A missing match fails the test with an AssertionError.
     */
    private JSONObject sent(String route, String action) throws Exception {
        for (PlatformServer.Event event : server.events()) {
            if (event.route.equals(route) && (action == null || new JSONObject(event.body).optString("action").equals(action))) {
                return action == null ? new JSONObject(event.query) : new JSONObject(event.body);
            }
        }
        throw new AssertionError("nothing sent to " + route + " for " + action);
    }

    /**
     * True when the analytics SDK recorded at least one event with exactly this name.
     */
    private static boolean thinking(String event) {
        for (ThinkingAnalyticsSDK.Event tracked : ThinkingAnalyticsSDK.events()) {
            if (tracked.name.equals(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void trackingReachesThePlatformAndTheAnalyticsWithTheSavedRole() throws Exception {
        // These ad and site ids must be attached to later reports, as the radid and rsid in the
        // login report show.
        Q1PlatformSDK.setRadidAndRsid("ad-7", "site-7");
        // The role from this login is saved and reused: the later updateBegin report still carries
        // roleId r9.
        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder().roleId("r9").roleName("Mage").roleLevel(3)
                .serverId("s2").serverName("Two").extra("{\"gold\":5}").build());
        // Selecting a server replaces the saved server, so the update report carries s3 rather
        // than s2 from the login.
        Q1PlatformSDK.trackSelectServer(new EventParams.Builder().serverId("s3").serverName("Three").build());
        Q1PlatformSDK.trackUpdateBegin("{\"version\":\"2.0\"}");
        Q1PlatformSDK.trackStartEventV2("boot", null, null);
        Q1PlatformSDK.trackUserEventV2("shop", new HashMap<>(Collections.singletonMap("k", (Object) "v")),
                new HashMap<>(Collections.singletonMap("item", (Object) "sword")));
        // Preset params land at the top level of the report and extra values under an extra
        // object, giving level 4 and extra.from 3.
        Q1PlatformSDK.trackPresetEventV2("levelUp", new ReportBuilder().param("level", 4).extra("from", 3));
        Q1PlatformSDK.trackThinkingEventV2("tutorial", null, null);
        Q1PlatformSDK.trackEvent("legacy", "{\"a\":1}");
        Q1PlatformSDK.adClick(server.url() + "/adclick", new AdClickParams().put("radid", "ad-7"));
        // Reports are sent asynchronously, so the test waits until the server holds seven events
        // before reading any.
        Wait.until(() -> server.events().size() == 7);

        JSONObject login = sent("/actionlog", "login");
        // The login's extra JSON is merged flat into the report, so gold 5 sits beside the role
        // fields and appId 1001.
        assertEquals("r9 Mage 3 s2 5 ad-7 site-7 1001", login.getString("roleId") + " " + login.getString("roleName") + " "
                + login.getInt("roleLevel") + " " + login.getString("serverId") + " " + login.getInt("gold") + " "
                + login.getString("radid") + " " + login.getString("rsid") + " " + login.getString("appId"));
        JSONObject update = sent("/appstartlog", "updateBegin");
        assertEquals("2.0 r9 s3", update.getString("version") + " " + update.getString("roleId") + " " + update.getString("serverId"));
        // User-event params are likewise flat (k), while the extra map is nested under extra
        // (item).
        assertEquals("v sword", sent("/actionlog", "shop").getString("k") + " " + sent("/actionlog", "shop").getJSONObject("extra").getString("item"));
        JSONObject levelUp = sent("/actionlog", "levelUp");
        assertEquals("4 3", levelUp.getInt("level") + " " + levelUp.getJSONObject("extra").getInt("from"));
        sent("/appstartlog", "boot");
        // The ad click goes to the given URL with its params in the query string, which sent reads
        // when the action is null.
        assertEquals("ad-7", sent("/adclick", null).getString("radid"));
        // These three names must reach the analytics SDK.
        assertTrue(thinking("tutorial") && thinking("legacy") && thinking("shop"));
        // The returned JSON string combines the event name as action, the passed properties, and
        // the saved role and app id.
        JSONObject properties = new JSONObject(Q1PlatformSDK.handleThinkingPropertiesV2("e", "{\"x\":1}"));
        assertEquals("e 1 r9 1001", properties.getString("action") + " " + properties.getInt("x") + " "
                + properties.getString("roleId") + " " + properties.getString("appId"));
    }

    @Test
    public void h5GameOpensHiddenShowsHidesAndTalksWithTheGameAndPolicyPagesOpen() throws Exception {
        // Without an activity the H5 game cannot open. The expected outcome is an error report to
        // the server, not a listener call.
        Q1PlatformSDK.openH5Games(null, "https://www.example.com/h5", (name, msg) -> seen.add(name + " " + msg));
        // that error is reported, as the config's log rules ask for JS bridge errors
        Wait.until(() -> server.events().size() == 1);
        assertTrue(sent("/appstartlog", "log").getString("log_detail").contains("openH5Games Activity 不能为空"));

        // With the flag true the game page is added hidden, which the following isHidden check
        // confirms before showH5Games reveals it.
        Q1PlatformSDK.openH5Games(activity, "https://www.example.com/h5", true, (name, msg) -> seen.add(name + " " + msg));
        Q1PlatformSDK.setClickCallback(msg -> seen.add("click " + msg));
        idle();
        assertTrue(Q1PlatformSDK.webFragment.isHidden());
        Q1PlatformSDK.showH5Games(activity);
        idle();
        assertFalse(Q1PlatformSDK.webFragment.isHidden());
        // The event is forwarded into the page as a q1OnEvent JavaScript call, checked later
        // through the last evaluated script.
        Q1PlatformSDK.h5GameTriggerEvent("pause", "1");
        // Messages from the page side arrive on the game's listener and on the click callback, in
        // the order they are sent.
        WebAppInterface.getInstance().postEvent("score", "9");
        WebAppInterface.getInstance().onClick("buy");
        Q1PlatformSDK.hideH5Games(activity);
        idle();
        assertTrue(Q1PlatformSDK.webFragment.isHidden());
        assertEquals("q1OnEvent(\"pause\",\"1\")", shadowOf(webView(Q1PlatformSDK.webFragment.getView())).getLastEvaluatedJavascript());
        assertEquals("[score 9, click buy]", seen.toString());
        // Opening the H5 game is also reported, as a second server event with action h5Open.
        Wait.until(() -> server.events().size() == 2);
        sent("/appstartlog", "h5Open");

        // This overload starts a separate page for result with request code 5. That page is
        // expected to be fullscreen and not closeable.
        Q1PlatformSDK.openH5Games("https://www.example.com/h5b", 2, 5, null);
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("5 true false", page.requestCode + " " + page.intent.getBooleanExtra("fullScreen", false) + " "
                + page.intent.getBooleanExtra("closeable", true));

        // Each policy page opens in its own activity with the URL in the url extra; the
        // no-argument form opens the privacy page.
        Q1PlatformSDK.showPrivacyPolicyView(WebHelper.PAGE_AGREEMENT);
        assertEquals("https://www.example.com/q1/agreement.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        Q1PlatformSDK.showPrivacyPolicyView();
        assertEquals("https://www.example.com/q1/privacy.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        UnitySDKEventEntity unityEvent = new UnitySDKEventEntity("ready", "{}");
        // The helper must return the very instance that was stored.
        Q1PlatformSDK.storeUnitySDKEvent(unityEvent);
        assertSame(unityEvent, Q1HelperUtils.getUnitySDKEvent());
    }

    @Test
    public void accountUiSignalsReachTheAccountModule() throws Exception {
        // This account module instance records the bus signals it receives, read back through
        // received().
        Q1USer account = new Q1USer();
        Q1PlatformSDK.showFloatBall();
        idle();
        Q1PlatformSDK.hideFloatBall();
        idle();
        Q1PlatformSDK.showChangeAccountPassword();
        idle();
        // Records each regulatory value and whether it was delivered on the main looper.
        LiveDataBus.get().with(BusForeverConstant.User.showRegulatoryView).observeForever(
                value -> seen.add(value + " " + (Looper.myLooper() == Looper.getMainLooper())));
        // The age view is requested from a non-main thread, yet delivery must still happen on the
        // main looper, as the true in the first seen entry checks. idle() below runs the posted
        // delivery.
        Thread gameThread = new Thread(Q1PlatformSDK::showAgeUi);
        gameThread.start();
        gameThread.join();
        Q1PlatformSDK.closeAgeUi();
        Q1PlatformSDK.showAgreementPage();
        Q1PlatformSDK.showLogoffPage();
        idle();
        assertEquals("SHOW_SDK_AGE_VIEW true", seen.get(0));
        // Each account UI call must reach the account module once, in call order. The regulatory
        // calls arrive as user_show_regulatory_view with their value.
        assertEquals(Arrays.asList("user_show_float_ball", "user_hide_float_ball", "user_show_update_pass_dialog",
                "user_show_regulatory_view SHOW_SDK_AGE_VIEW", "user_show_regulatory_view HIDE_SDK_AGE_VIEW",
                "user_show_regulatory_view SHOW_AGREEMENT_PAGE", "user_show_regulatory_view SHOW_LOGOFF_PAGE"), account.received());
    }

    @Test
    public void unionAdsShowOnlyWhatWasLoaded() {
        // Records load, show, reward, close and error events in order so the whole ad sequence is
        // compared at once.
        DefaultAdCallback callback = new DefaultAdCallback() {
            public void onAdLoaded(UnionAdParam param) {
                seen.add("loaded " + param.getPlacementId());
            }

            public void onAdShow(UnionAdParam param) {
                seen.add("show");
            }

            public void onReward(UnionAdParam param) {
                seen.add("reward");
            }

            public void onAdClose(UnionAdParam param) {
                seen.add("close");
            }

            public void onError(UnionAdParam param, int code, String msg) {
                seen.add("error " + code);
            }
        };
        UnionAdParam rewardVideo = new UnionAdParam("p1", UnionAdParam.TYPE_REWARD_VIDEO);
        // Showing before anything is loaded is expected to fail with error -1, and no show
        // follows.
        Q1PlatformSDK.showAd(rewardVideo, callback);
        Q1PlatformSDK.loadAd(rewardVideo, callback);
        Q1PlatformSDK.showAd(rewardVideo, callback);
        // Load-and-show with type 2 is expected to give loaded, show and close with no reward,
        // unlike the reward video placement above.
        Q1PlatformSDK.loadAndShowAD(new UnionAdParam("p2", 2), callback);
        assertEquals("[error -1, loaded p1, show, reward, close, loaded p2, show, close]", seen.toString());
    }

    @Test
    public void thirdServicesAnswerThroughTheirCallbacksAndShareThroughTheGames() {
        Q1Third third = new Q1Third();
        // The plugin is registered before use. The first updateGame below runs before thirdInit
        // and is expected to fail with -1 not initialized.
        ThirdManager.getInstance().registerPlugin(third);
        IQ1ThirdCallback callback = new IQ1ThirdCallback() {
            public void onSuccess(String msg) {
                seen.add(msg);
            }

            public void onFailure(int code, String msg) {
                seen.add(code + " " + msg);
            }
        };
        Q1PlatformSDK.updateGame(callback);
        Q1PlatformSDK.thirdInit(activity, new ThirdEntity("client", "token"));
        Q1PlatformSDK.updateGame(callback);
        Q1PlatformSDK.setAchievementCallback(callback);
        // Unlock records the achievement at Integer.MAX_VALUE (2147483647), while increments add
        // up as a running total: 2, then 2 + 3 = 5. showAchievements reports both values.
        Q1PlatformSDK.unlock("a1");
        Q1PlatformSDK.increment("a2", 2);
        Q1PlatformSDK.increment("a2", 3);
        Q1PlatformSDK.showAchievements();
        Q1PlatformSDK.setMomentCallback(callback);
        Q1PlatformSDK.momentOpen();
        Q1PlatformSDK.openScene("s1");
        Q1PlatformSDK.publish(new PublishMetaData("hello"));
        // fetchNotification answers notification 0, and closeWithTitle and close each answer with
        // their own message through the moment callback.
        Q1PlatformSDK.fetchNotification();
        Q1PlatformSDK.closeWithTitle("t", "c");
        Q1PlatformSDK.close();
        Q1PlatformSDK.openReview();
        // These settings are kept by the plugin: after close it is expected to report the EN
        // language and a closed moment.
        Q1PlatformSDK.setToastEnable(false);
        Q1PlatformSDK.setPreferredLanguage(TapTapLanguage.EN);
        ThirdShareInfo share = new ThirdShareInfo("title", "content", "https://www.example.com");
        share.setPlatform(1);
        // Share results go to the game's callback with code 0 and the platform set above (1), not
        // to the third-party callback.
        Q1PlatformSDK.openShare(activity, share);
        assertEquals(Arrays.asList("-1 not initialized", "no update", "unlock a1", "increment a2 2", "increment a2 5",
                "achievements {a1=2147483647, a2=5}", "moment open", "scene s1", "publish hello", "notification 0",
                "close t", "close"), seen);
        assertEquals(TapTapLanguage.EN + " false", third.language() + " " + third.isMomentOpen());
        assertEquals(Arrays.asList("onShareCallback 0 1"), game.calls);
    }
}
