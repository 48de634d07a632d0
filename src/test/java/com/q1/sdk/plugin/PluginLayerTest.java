/*
 * Robolectric tests of the plugin managers and of CallbackManager's fan-out to game callbacks.
 * Before each test the app is initialised and the recorder is registered directly with
 * CallbackManager, and afterwards the list is emptied. Managers without a matching plugin answer
 * through default paths that show a toast or report an error code. Toasts are read only after the
 * main looper has run its pending work.
 */
package com.q1.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetManager;
import android.os.Looper;

import com.q1.common.init.AppInitializer;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.UserManager;
import com.q1.sdk.user.Q1USer;
import com.q1.testing.RecordingCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginLayerTest {

    private final RecordingCallback game = new RecordingCallback();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerGame() {
        AppInitializer.getInstance(app).discoverAndInitialize();
        CallbackManager.getInstance().registerCallback(game);
    }

    @After
    public void unregisterGame() {
        CallbackManager.getInstance().getCallbacks().clear();
    }

    /**
     * Toasts are posted to the main thread, so pending work is run first. The result is null when
     * no toast has been shown.
     */
    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void pluginIsChosenByTypeElseDefaultsAnswerWithAToast() {
        UserManager users = new UserManager();
        // With no user plugin registered, exit shows the config toast and reports onResult -1.
        users.exit();
        assertEquals("请确认是否配置正确 q1_plugin_config.xml 文件", toast());
        users.registerPlugin(new Q1USer());
        users.exit();
        // The Q1 plugin is registered but this call asks for the cloud type, so it falls to the
        // default: a toast and a second onResult -1.
        users.logout(PluginManager.CLOUD_PLUGIN_TYPE);
        assertEquals("请确认是否配置正确,检查插件的初始化注册是否正常", toast());
        users.visitorUpgrade();
        // A fresh PayManager has no plugin, so the payment fails with -1 and keeps the order id.
        new PayManager().pay(PluginManager.Q1_PLUGIN_TYPE, new PayParams("order-2", "gem", "Gems", 600));
        assertEquals(Arrays.asList("onResult -1 未配置用户插件", "onResult 0 exit", "onResult -1 未配置用户插件",
                "onBindingCallback 0", "onPaymentCallback -1 order-2"), game.calls);

        // The version comes back as "1.0.0" even though the toast shows the provider was not
        // found.
        assertEquals("1.0.0", new PropertiesManager().getSDKVersionCode());
        assertEquals("请联系开发者确认*InitProvider是否正确加载？", toast());
    }

    @Test
    public void loginAndSwitchAgainWithin2sAreDropped() throws Exception {
        UserManager users = new UserManager();
        users.registerPlugin(new Q1USer());
        // Waiting 2 s puts the first login outside any window left by earlier calls. The second
        // login and the second switch are then dropped, while switch keeps a window apart from
        // login's.
        Thread.sleep(2000);
        users.login(1);
        users.login(1);
        users.switchAccount(1);
        users.switchAccount(1);
        assertEquals(Arrays.asList("onLoginCallback 0", "onSwitchAccountCallback"), game.calls);
        // After another 2 s the window has passed, and a login is recorded again as the third
        // call.
        Thread.sleep(2000);
        users.login(1);
        assertEquals("onLoginCallback 0", game.calls.get(2));
    }

    @Test
    public void missingPluginConfigIsLogged() throws Exception {
        // An AssetManager with no assets makes q1_plugin_config.xml unreadable, which is expected
        // to be logged rather than thrown.
        final AssetManager noAssets = AssetManager.class.newInstance();
        new InitManager().init(new Application() {
            @Override
            public AssetManager getAssets() {
                return noAssets;
            }
        });
        boolean logged = false;
        // Any matching log line is enough, so the results are ORed together over all items.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Q1SDK_Plugin")) {
            logged |= item.msg.startsWith("[InitManager] q1_plugin_config.xml not read");
        }
        assertTrue(logged);
    }

    @Test
    public void callbacksFanOutInOrderRefuseDuplicatesAndStopAtNull() throws Exception {
        final List<String> order = new ArrayList<>();
        CallbackManager callbacks = CallbackManager.getInstance();
        callbacks.getCallbacks().clear();
        callbacks.registerCallback(new RecordingCallback() {
            @Override
            public void onInit(int code, String msg) {
                // Records how many calls the game had when this callback ran, which proves
                // callbacks are called in registration order.
                order.add("first, game has " + game.calls.size());
            }

            @Override
            public void onChangeEnvironment() {
                order.add("first environment");
            }
        });
        callbacks.registerCallback(game);
        // Registering the same callback twice still yields a single onInit.
        callbacks.registerCallback(game);
        callbacks.onInit(0, "ok");
        assertEquals(Arrays.asList("first, game has 0"), order);
        assertEquals(Arrays.asList("onInit 0 ok"), game.calls);

        // A null inserted between the first callback and the game stops dispatch there: the first
        // callback hears the change and the game does not.
        callbacks.getCallbacks().add(1, null);
        callbacks.onChangeEnvironment();
        assertEquals("first environment", order.get(1));
        assertEquals(1, game.calls.size());

        // a channel build routes login to Q1U8SDK's default callback, which reaches the game
        CallbackManager channel = new CallbackManager();
        Field sdkType = CallbackManager.class.getDeclaredField("sdkType");
        sdkType.setAccessible(true);
        sdkType.set(channel, 1);
        // Removing the null makes the game reachable again for the channel checks.
        callbacks.getCallbacks().remove(1);
        channel.onLoginCallback(new LoginResult(0, "ok", "u", "t"));
        channel.onBindingCallback(new BindingResult(0, "not routed"));
        assertEquals(Arrays.asList("onInit 0 ok", "onLoginCallback 0"), game.calls);
    }
}
