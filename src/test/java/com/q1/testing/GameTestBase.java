/*
 * Base for game-level tests. For each test it starts a server on a free port, builds a main
 * Activity, registers the recorder through setMainActivity and initialises the SDK with appId
 * 1001. It waits until onGetConfigCallback arrives, then clears the recorded calls so that
 * subclasses see only their own. stopGame stops the server and empties the shared callback list.
 * The static helpers run the main looper, find a WebView in a view tree and click buttons of the
 * newest dialog.
 */
package com.q1.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.q1.platform.PlatformServer;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.plugin.callback.CallbackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A game as the facade expects one: the platform stand-in running, a main Activity with a
 * recording callback, and the SDK initialised against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected final RecordingCallback game = new RecordingCallback();
    protected PlatformServer server;
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        server = PlatformServer.start(0);
        SdkConfig config = new SdkConfig();
        config.setAppId(1001);
        config.setAppKey("demo-key");
        config.setServerUrl(server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The recorder is registered before init so that it hears init's callbacks.
        Q1PlatformSDK.setMainActivity(activity, game);
        Q1PlatformSDK.init(RuntimeEnvironment.getApplication(), config);
        // Waiting for the config callback rather than onInit makes sure the later, asynchronous
        // step has also finished.
        Wait.until(() -> game.calls.contains("onGetConfigCallback"));
        game.calls.clear();
    }

    @After
    public void stopGame() {
        server.stop();
        CallbackManager.getInstance().getCallbacks().clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first WebView in the view tree, or null. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The loop condition rechecks ViewGroup, so a non-group view ends the search at once. The
        // search is depth-first and returns the first match, preferring earlier children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks a button of the newest dialog. */
    protected static AlertDialog click(int button) {
        // Assumes a dialog has already been shown; the clicked dialog is returned so that callers
        // can check whether it is still showing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Runs the work the click posted before the caller checks the results.
        idle();
        return dialog;
    }
}
