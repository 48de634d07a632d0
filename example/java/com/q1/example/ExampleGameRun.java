/*
 * Runs the example game once under Robolectric against a PlatformServer. It sets the server URL,
 * builds and resumes the Activity, then calls login, pay, role tracking and the user center,
 * letting the main looper run between steps. It prints the URL loaded by the pop-up WebView, tears
 * the Activity down, and dumps the events the server recorded.
 */
package com.q1.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.q1.platform.PlatformServer;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the example game under Robolectric against the platform stand-in:
 * mvn -q test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    /** Runs the main looper for a while, so that the SDK's answers arrive. */
    private static void settle(long millis) throws InterruptedException {
        // Sleeps about 20 ms per round and idles the main looper each time, so runnables posted to
        // the main thread (such as CallbackHelper's) run. For example, settle(1000) gives roughly
        // 50 rounds.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void play() throws Exception {
        PlatformServer server = PlatformServer.start(0);
        // This must happen before buildActivity, because onCreate copies serverUrl into the SDK
        // config.
        ExampleGameActivity.serverUrl = server.url();
        System.out.println("[run] platform stand-in at " + server.url());
        // setup() drives create, start and resume in order.
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        settle(1000);

        System.out.println("[run] login");
        Q1PlatformSDK.login();
        System.out.println("[run] pay");
        Q1PlatformSDK.pay(new PayParams("order-1", "gem_60", "60 Gems", 600));
        System.out.println("[run] track the role login");
        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder().roleId("r1").roleName("Hero").roleLevel(1)
                .serverId("s1").serverName("Server 1").build());
        System.out.println("[run] open the user center");
        Q1PlatformSDK.showUserCenter();
        settle(1000);
        // The child at index 0 of this container is cast to WebView, so the lookup depends on the
        // pop-up having been added by then.
        ViewGroup page = game.get().findViewById(R.id.fl_single_content);
        System.out.println("[run] pop-up page loaded: " + shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());

        // The teardown comes before the event dump, so events sent during pause, stop or destroy
        // are listed too.
        game.pause().stop().destroy();
        for (PlatformServer.Event event : server.events()) {
            System.out.println("[platform] " + event);
        }
        server.stop();
    }
}
