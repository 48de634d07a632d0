/*
 * Exercises the SDK's dialogs, web pages and pop-up container on a plain Robolectric activity,
 * without the game harness. Each test calls game() first so that the SDK's ContextRepository holds
 * the activity the UI code attaches to. click() and idle() drain the main looper so posted UI work
 * has run before the assertions. Expectations are read from shadow dialogs, started intents and
 * the activity's view tree.
 */
package com.q1.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.common.init.AppInitializer;
import com.q1.common.util.SpUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.webview.Q1WebActivity;
import com.q1.sdk.common.webview.WebAppInterface;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.pop.SingleFragmentContainer;
import com.q1.sdk.third.Q1Third;
import com.q1.testing.GameTestBase;
import com.q1.testing.RecordingCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UiTest {

    private final List<String> seen = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Runs the app initializers for each test so the SDK's repositories and managers exist
        // before any facade call.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).discoverAndInitialize();
    }

    @After
    public void tearDown() {
        // Removes any game callback registered during a test so it cannot receive results in the
        // next one.
        CallbackManager.getInstance().getCallbacks().clear();
    }

    /**
     * Creates a fresh resumed activity and makes it the SDK's current one; any test that shows UI
     * needs this first.
     */
    private Activity game() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(activity);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a button of the newest alert dialog, drains the main looper, and returns that dialog
     * for later checks.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    private final PrivacyPolicyCallback privacyCallback = new PrivacyPolicyCallback() {
        public void onAgree() {
            seen.add("agree");
        }

        public void onRefuse() {
            seen.add("refuse");
        }
    };

    @Test
    public void windowButtonsDoWhatTheySay() {
        game();
        PrivacyRepository privacy = CacheFactory.obtainRepository(PrivacyRepository.class);
        Q1PlatformSDK.showComplianceView(privacyCallback);
        // Agreeing in the compliance dialog saves the agreed state. Refusing the channel policy
        // afterwards calls onRefuse but leaves the saved state as it was.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(PrivacyRepository.STATE_AGREED, privacy.getPrivacyState());
        Q1PlatformSDK.showChannelPrivacyPolicy(privacyCallback);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(PrivacyRepository.STATE_AGREED, privacy.getPrivacyState());
        assertEquals("[agree, refuse]", seen.toString());

        // The permission setting dialog for 3 shows the expected camera wording. Its positive
        // button opens this app's details page in system settings through a package: URI.
        Q1PlatformSDK.openPermissionSetting(3);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("相机"));
        click(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + activity.getPackageName(),
                settings.getAction() + " " + settings.getDataString());

        RecordingCallback game = new RecordingCallback();
        // The share result goes to a registered game callback, so one is registered here; tearDown
        // removes it again.
        CallbackManager.getInstance().registerCallback(game);
        ThirdManager.getInstance().registerPlugin(new Q1Third());
        ThirdShareInfo share = new ThirdShareInfo("t", "c", "u");
        Q1PlatformSDK.showShareDialog(activity, share);
        // Picking item 2 reports share code 0 with 2 and also writes 2 into the share info as its
        // source.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("[onShareCallback 0 2]", game.calls.toString());
        assertEquals(2, share.getSource());
    }

    @Test
    public void hideAllAndShowAllActOnOpenWindowsOnly() {
        game();
        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, privacyCallback);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, 0);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // Only the first dialog is still showing when hideAll runs, so showAll must bring back
        // that one and not the one dismissed by hand.
        second.dismiss();
        UIManager.getInstance().hideAll();
        assertFalse(first.isShowing());
        UIManager.getInstance().showAll();
        assertTrue(first.isShowing());
        assertFalse(second.isShowing());
    }

    @Test
    public void webPagesOpenTheWebActivityWhichLoadsTheUrl() {
        game();
        // With request code 0 the page starts as a plain activity, and with 7 it starts for
        // result. Intents are read off in start order.
        Q1PlatformSDK.openH5Url("https://www.example.com/a", true, Q1WebActivity.SCREEN_PORTRAIT, 0);
        Intent h5 = shadowOf(activity).getNextStartedActivity();
        Q1PlatformSDK.openLink("https://www.example.com/b", false, true, Q1WebActivity.SCREEN_LANDSCAPE, 7);
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        Q1PlatformSDK.openLink("https://www.example.com/c", false);
        // The two-argument openLink is posted, so the looper is drained before its intent is read;
        // its false arrives as closeable false.
        idle();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(7, forResult.requestCode);
        assertEquals("https://www.example.com/c false", link.getStringExtra("url") + " " + link.getBooleanExtra("closeable", true));

        // Starting the web activity from each intent checks what it reads from the extras:
        // orientation, the fullscreen window flag, the loaded URL, and whether a close button
        // exists.
        Activity page = Robolectric.buildActivity(Q1WebActivity.class, h5).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("https://www.example.com/a", shadowOf(GameTestBase.webView(page.getWindow().getDecorView())).getLastLoadedUrl());
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());

        Activity landscape = Robolectric.buildActivity(Q1WebActivity.class, forResult.intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        assertNull(landscape.findViewById(R.id.iv_close));
    }

    @Test
    public void popUpPageTakesItsShareOfThePortraitScreenUntilThePageClosesIt() {
        game();
        // The pop-up form shows the page in the container at 80 percent of the portrait height.
        // With 800 pixels that is (int) (800 * 0.8) = 640.
        Q1PlatformSDK.openH5Url("https://www.example.com/center", WebHelper.WINDOW_POP);
        idle();
        View content = activity.findViewById(R.id.ll_single_content);
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals((int) (height * 0.8), content.getLayoutParams().height);
        assertEquals("https://www.example.com/center", shadowOf(GameTestBase.webView(content)).getLastLoadedUrl());

        // The page side can close the container, which removes it from the view tree.
        WebAppInterface.getInstance().close();
        idle();
        assertNull(activity.findViewById(R.id.ll_single_content));
    }

    @Test
    public void containerInLandscapeGoesBackThroughPagesAndDropsQuickClicks() {
        // With landscape qualifiers the container is sized by width rather than height.
        RuntimeEnvironment.setQualifiers("+land");
        game();
        SingleFragmentContainer container = SingleFragmentContainer.getInstance();
        // With 30 the container is expected at 80 percent of the width, and that width is saved
        // under q1_viewWidth; with 90 further below it becomes 90 percent.
        container.showFragment(activity, new BaseFragment(), 30, "first");
        idle();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (width * 0.8), activity.findViewById(R.id.ll_single_content).getLayoutParams().width);
        assertEquals((int) (width * 0.8), SpUtils.getInt("q1_viewWidth", 0));

        // Opening a second page shows the back button and that page's own title.
        container.nextFragment(new BaseFragment(), "second");
        View back = activity.findViewById(R.id.iv_back);
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("second", title.getText().toString());
        // Two quick back clicks pop only once, so the container stays on the first page.
        back.performClick();
        back.performClick();
        idle();
        assertTrue(activity.findViewById(R.id.ll_single_content) != null);
        // After waiting past the click guard, back on the first page closes the container.
        SystemClock.sleep(600);
        back.performClick();
        idle();
        assertNull(activity.findViewById(R.id.ll_single_content));

        container.showFragment(activity, new BaseFragment(), 90, "again");
        // Showing the same tag twice must leave a single container in the content view.
        container.showFragment(activity, new BaseFragment(), 90, "again");
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertEquals((int) (width * 0.9), activity.findViewById(R.id.ll_single_content).getLayoutParams().width);
        container.nextFragment(new BaseFragment(), "second");
        idle();
        // the device back key: Activity.onBackPressed pops the back stack (Robolectric's only finishes)
        activity.getFragmentManager().popBackStackImmediate();
        // With the back stack already popped, back on the remaining page closes the container.
        activity.findViewById(R.id.iv_back).performClick();
        idle();
        assertNull(activity.findViewById(R.id.ll_single_content));

        container.showFragment(activity, new BaseFragment(), 90, "again");
        idle();
        // The close button removes the container at once, and nextFragment afterwards must not
        // throw even though nothing is shown.
        activity.findViewById(R.id.iv_close).performClick();
        assertNull(activity.findViewById(R.id.ll_single_content));
        container.nextFragment(new BaseFragment(), "after close");
        idle();
    }

    @Test
    public void schemeUrlCarriesTheMapAsItsQuery() {
        game();
        // The map entries become the query, encoded so that spaces turn into %20 and the ampersand
        // into %26.
        Q1PlatformSDK.openSchemeUrl("q1game://open", new HashMap<>(Collections.singletonMap("page", "shop & more")));
        idle();
        assertEquals("q1game://open?page=shop%20%26%20more", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
