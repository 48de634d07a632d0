/*
 * Robolectric tests that drive the Q1PlatformSDK facade against a PlatformServer started on a free
 * local port for each test. A RecordingCallback is added to GameConfigRepository in setUp, and
 * each callback it receives is recorded as a string that the tests compare. The init helper blocks
 * until the first callback arrives, and useGameConfig rewrites the stored game config so that
 * config-driven queries can be steered without the server. tearDown stops the server and empties
 * CallbackManager's list, so the next test's callback is not left queued behind this one's.
 */
package com.q1.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.AppInitializer;
import com.q1.common.logsys.core.LogRepository;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.util.GsonUtils;
import com.q1.platform.PlatformServer;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.testing.RecordingCallback;
import com.q1.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * A fresh recorder per test method, since JUnit builds a new CoreTest instance for each test.
     */
    private final RecordingCallback game = new RecordingCallback();
    private PlatformServer server;

    /**
     * Registration in setUp follows initialisation, so the repository lookups run after
     * discoverAndInitialize.
     */
    @Before
    public void setUp() throws Exception {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).discoverAndInitialize();
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(game);
        // Port 0 lets the server pick a free port, and server.url() then carries that port into
        // each SdkConfig.
        server = PlatformServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
        // CallbackManager is a process-wide singleton, so callbacks registered by one test would
        // otherwise still be called in the next.
        CallbackManager.getInstance().getCallbacks().clear();
    }

    /**
     * Returns as soon as any callback is recorded, normally onInit. Later callbacks such as
     * onGetConfigCallback may still be pending, which is why tests wait again for two calls.
     */
    private void init(int appId, String serverUrl) throws Exception {
        SdkConfig config = new SdkConfig();
        config.setAppId(appId);
        config.setAppKey("key");
        config.setServerUrl(serverUrl);
        Q1PlatformSDK.init(RuntimeEnvironment.getApplication(), config);
        Wait.until(() -> !game.calls.isEmpty());
    }

    /**
     * Replaces the whole game config on the current Configuration, so only the keys present in
     * json are set. For example, {"showPrivacy":false} affects only the privacy check.
     */
    private static void useGameConfig(String json) {
        CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration()
                .setGameConfig(GsonUtils.<Q1Configuration.GameConfig>toBean(json, Q1Configuration.GameConfig.class));
    }

    @Test
    public void initFetchesTheGameConfigThenConfigAndDeviceQueriesAnswer() throws Exception {
        init(1001, server.url());
        // onGetConfigCallback arrives after onInit, so init's wait for a first call is not enough
        // here.
        Wait.until(() -> game.calls.size() == 2);
        assertEquals(Arrays.asList("onInit 0 ok", "onGetConfigCallback"), game.calls);
        // The values from here to the device queries are those the server returns for appId 1001
        // from its game config file.
        assertEquals("Q1 Demo Games Ltd.", Q1PlatformSDK.getCompanyName());
        assertEquals("{\"channelName\":\"official\"}", Q1PlatformSDK.getExtParams());
        assertTrue(Q1PlatformSDK.isAgreementBtnShow());
        assertFalse(Q1PlatformSDK.isLogoffBtnShow());
        assertEquals("800001", Q1PlatformSDK.getConfigValueForKey("serviceQQ"));
        assertNull(Q1PlatformSDK.getConfigValueForKey("absent"));
        assertEquals(1001, Q1PlatformSDK.getConfiguration().getAppId());
        assertEquals("key", Q1PlatformSDK.getConfig().getAppKey());
        assertEquals(2, ReportRepository.getInstance().getConfig().getApiVersion());
        assertEquals(2, LogRepository.getInstance().getDeveloperConfig().getLogcatLevel());
        // Four answers are joined into one string so that a single assert reports them all
        // together.
        assertEquals("1.0.0 " + Build.MODEL + " false false", Q1PlatformSDK.sdkVersion() + " " + Q1PlatformSDK.getModel()
                + " " + Q1PlatformSDK.isChannelSDK() + " " + Q1PlatformSDK.isSimulator());
        // The expected value is read from the same Robolectric content resolver the SDK uses.
        assertEquals(Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID), Q1PlatformSDK.getAndroidId());
    }

    @Test
    public void unknownAppIdOrUnreachableServerGiveTheInitError() throws Exception {
        // appId 9 has no entry in the server's game config, so /config answers code 2001 with
        // "unknown appId", and that code and message reach onInit unchanged.
        init(9, server.url());
        assertEquals(Arrays.asList("onInit 2001 unknown appId"), game.calls);
        // With the server stopped, the same URL points at a closed port, so the request fails and
        // onInit carries -10000 followed by a message that varies.
        server.stop();
        game.calls.clear();
        init(1001, server.url());
        assertTrue(game.calls.get(0), game.calls.get(0).startsWith("onInit -10000 "));
        // The pause lets any further callback arrive; exactly one call shows that nothing follows
        // the failed init.
        Thread.sleep(200);
        assertEquals(1, game.calls.size());
    }

    /**
     * Writes a static field through reflection with a null receiver. It throws
     * NoSuchFieldException when the class declares no field of that name.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void callbackSetBeforeInitHearsInitAndPrivacyChoicesAlsoWhenLate() throws Exception {
        // Clearing both singletons makes the SDK start as if the app had never been initialised,
        // so setQ1Callback is called before any initialisation.
        setStatic(AppInitializer.class, "sInstance", null);
        setStatic(Q1ContextWrapper.class, "sApplication", null);
        Q1PlatformSDK.setQ1Callback(game);
        game.calls.clear(); // a choice an earlier test made in this process
        init(1001, server.url());
        Wait.until(() -> game.calls.size() == 2);
        assertEquals(Arrays.asList("onInit 0 ok", "onGetConfigCallback"), game.calls);
        game.calls.clear();
        PrivacyRepository privacy = CacheFactory.obtainRepository(PrivacyRepository.class);
        assertTrue(Q1PlatformSDK.shouldShowPrivacyPolicy());
        // A refusal keeps the policy showing. The game hears onAgreePriCallback true here and
        // false after agreeing below, so the flag passed is the inverse of the state set.
        Q1PlatformSDK.setPrivacyState(false);
        assertTrue(Q1PlatformSDK.shouldShowPrivacyPolicy());
        Q1PlatformSDK.setPrivacyState(true);
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
        RecordingCallback late = new RecordingCallback();
        // The callback added after the choices hears only the latest one, which is false for the
        // agreement. The earlier callback gets no extra call.
        Q1PlatformSDK.setQ1Callback(late);
        assertEquals(Arrays.asList("onAgreePriCallback true", "onAgreePriCallback false"), game.calls);
        assertEquals(Arrays.asList("onAgreePriCallback false"), late.calls);

        // With showPrivacy off, even the "none" state no longer asks for the policy.
        useGameConfig("{\"showPrivacy\":false}");
        privacy.setPrivacyState(PrivacyRepository.STATE_NONE);
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
    }

    @Test
    public void channelPrivacyShowsOnlyInAChannelBuild() throws Exception {
        // The channel policy is enabled in config, yet it stays hidden while sdkType is 0.
        useGameConfig("{\"showChannelPrivacy\":true}");
        PrivacyRepository privacy = CacheFactory.obtainRepository(PrivacyRepository.class);
        assertFalse(Q1PlatformSDK.shouldShowChannelPrivacyPolicy());
        // sdkType is private on the CallbackManager singleton. The finally block sets it back to 0
        // so that later tests run as a non-channel build.
        Field sdkType = CallbackManager.class.getDeclaredField("sdkType");
        sdkType.setAccessible(true);
        try {
            sdkType.set(CallbackManager.getInstance(), 1);
            assertTrue(Q1PlatformSDK.shouldShowChannelPrivacyPolicy());
            privacy.setChannelPrivacyState(PrivacyRepository.STATE_AGREED);
            assertFalse(Q1PlatformSDK.shouldShowChannelPrivacyPolicy());
        } finally {
            sdkType.set(CallbackManager.getInstance(), 0);
        }
    }

    @Test
    public void emulatorForbidsOnlyWhatTheConfigForbids() {
        // Login is forbidden on an emulator and registration is not. Neither rule applies until
        // the device is detected as one.
        useGameConfig("{\"forbidEmulatorLogin\":true,\"forbidEmulatorRegister\":false}");
        assertFalse(Q1PlatformSDK.isForbidLogin());
        // A generic emulator fingerprint is enough for isSimulator to return true.
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:14");
        assertTrue(Q1PlatformSDK.isSimulator());
        assertTrue(Q1PlatformSDK.isForbidLogin());
        assertFalse(Q1PlatformSDK.isForbidRegister());
    }

    @Test
    public void environmentChangeIsStoredAndReachesTheGame() {
        // The environment is stored in SdkConfig and reported to the game as a single
        // onChangeEnvironment.
        Q1PlatformSDK.setEnvironment(2);
        assertEquals(2, Q1PlatformSDK.getConfig().getEnvironment());
        assertEquals(Arrays.asList("onChangeEnvironment"), game.calls);
    }

    @Test
    public void updateDialogOpensTheUrlAndOnlyAnOptionalOneCanBeLeft() {
        // A fully set-up Activity gives the dialog a window and records the intents it starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Q1PlatformSDK.setActivity(activity);
        // false makes the dialog optional: the negative button is visible and back can cancel it.
        // Confirming opens the URL and closes the dialog.
        Q1PlatformSDK.showUpdateApkDialog("https://www.example.com/game.apk", "2.0", false);
        AlertDialog optional = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(shadowOf(optional).isCancelable());
        optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.example.com/game.apk " + Intent.ACTION_VIEW, view.getDataString() + " " + view.getAction());
        assertFalse(optional.isShowing());

        Q1PlatformSDK.showUpdateApkDialog("https://www.example.com/game.apk", "3.0", true);
        AlertDialog mandatory = ShadowAlertDialog.getLatestAlertDialog();
        // A mandatory dialog hides the way out and stays showing after confirming, so the game
        // cannot be continued without updating.
        assertNotEquals(View.VISIBLE, mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(mandatory).isCancelable());
        mandatory.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(mandatory.isShowing());
    }
}
