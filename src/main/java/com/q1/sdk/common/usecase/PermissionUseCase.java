/*
 * Checks and requests runtime permissions and turns the system's answer into granted or denied
 * callbacks. requestPermissions gives each request a new request code, stores the callback and the
 * permission list under that code, marks each permission as asked, and then calls the Activity.
 * onRequestPermissionResult takes the entry back out and splits the results into granted and
 * denied. The asked mark is what lets hasRefusalPermission tell a permanent refusal from a first
 * one. The request...IfNeed methods wrap this for a single permission type and can then offer the
 * settings window.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限查询与申请。系统的答复经 Q1PlatformSDK.onRequestPermissionsResult → PluginManager 回到这里。
 */
public class PermissionUseCase implements IActivityCallback {

    /**
     * Permission types, the indexes of the q1_permission_names array the settings window names.
     */
    public static final int TYPE_STORAGE = 0;
    public static final int TYPE_RECORD_AUDIO = 1;
    public static final int TYPE_PHONE_STATE = 2;
    public static final int TYPE_CAMERA = 3;
    public static final int TYPE_NOTIFICATION = 4;
    /**
     * Prefix of a per-permission flag that is set to 1 once that permission has been requested;
     * the full key ends with the permission name.
     */
    private static final String KEY_ASKED = "q1_permission_asked_";
    /**
     * The first of this class's request codes; each request takes the next one.
     */
    private static final int FIRST_REQUEST_CODE = 7100;

    /**
     * Callbacks waiting for a system answer, keyed by request code.
     */
    private final Map<Integer, InnerPermissionCallback> pending = new HashMap<>();
    /**
     * The permissions asked under each code, used when the system returns an empty list.
     */
    private final Map<Integer, String[]> requested = new HashMap<>();
    private int nextRequestCode = FIRST_REQUEST_CODE;

    /**
     * Registering here is what lets the forwarded system results reach onRequestPermissionResult.
     */
    public PermissionUseCase() {
        PluginManager.sharedInstance().registerActivityCallback(this);
    }

    private static Activity activity() {
        return CacheFactory.obtainRepository(ContextRepository.class).getActivityOrTop();
    }

    private static boolean granted(Context context, String permission) {
        // Checks against this process's pid and uid, so no Activity is needed.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All of them granted.
     */
    public boolean hasPermission(String... permissions) {
        // Uses the application context, so it works without an Activity; an empty list counts as
        // all granted.
        Context context = Q1ContextWrapper.getContext();
        for (String permission : permissions) {
            if (!granted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * One of them refused for good: asked before, not granted, and the system no longer explains
     * it.
     */
    public boolean hasRefusalPermission(String... permissions) {
        Activity activity = activity();
        // Below Android 6 there are no runtime refusals, so nothing is reported as permanent.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            // All three conditions are needed because a permission that was never asked also has
            // no rationale. For example, camera asked once and denied with don't-ask-again gives
            // flag 1 and rationale false, so true; camera denied only once gives rationale true,
            // so false.
            if (!granted(activity, permission) && SpUtils.getInt(KEY_ASKED + permission, 0) == 1
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions(Activity activity, String[] permissions, InnerPermissionCallback callback) {
        requestPermissions(activity, "", permissions, callback);
    }

    /**
     * Granted permissions answer at once; otherwise the description is shown and the system
     * request made.
     */
    public void requestPermissions(Activity activity, String permissionDescription, String[] permissions,
                                   InnerPermissionCallback callback) {
        // When everything is already granted, nothing is shown or stored and the callback runs
        // synchronously.
        if (hasPermission(permissions)) {
            callback.onGranted();
            return;
        }
        if (!TextUtils.isEmpty(permissionDescription)) {
            ToastUtils.show(permissionDescription);
        }
        // A separate code for each call lets overlapping requests keep their own callbacks.
        int requestCode = nextRequestCode++;
        pending.put(requestCode, callback);
        requested.put(requestCode, permissions);
        for (String permission : permissions) {
            // Marked before the request so that hasRefusalPermission already sees these
            // permissions as asked when the answer arrives.
            SpUtils.putInt(KEY_ASKED + permission, 1);
        }
        activity.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both entries are removed together, so each code is answered once; an unknown or repeated
        // code finds no callback and is ignored.
        InnerPermissionCallback callback = pending.remove(requestCode);
        String[] asked = requested.remove(requestCode);
        if (callback == null) {
            return;
        }
        if (permissions.length == 0) {
            // 申请被系统中断（空数组）：所申请的权限都算拒绝
            permissions = asked;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result counts as a denial; with the substituted list and an empty
            // grantResults, every asked permission ends up here.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            String[] deniedPermissions = denied.toArray(new String[0]);
            // Whether any denied permission is refused for good is checked straight away, against
            // the Activity's current rationale state.
            callback.onDenied(deniedPermissions, hasRefusalPermission(deniedPermissions));
        }
    }

    public void requestSdcardPermissionIfNeed(String description, PermissionCallback callback, boolean showSetting) {
        requestIfNeed(TYPE_STORAGE, description, callback, showSetting,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestRecordPermissionIfNeed(String description, PermissionCallback callback, boolean showSetting) {
        requestIfNeed(TYPE_RECORD_AUDIO, description, callback, showSetting, Manifest.permission.RECORD_AUDIO);
    }

    public void requestReadPhoneStatePermissionIfNeed(String description, PermissionCallback callback, boolean showSetting) {
        requestIfNeed(TYPE_PHONE_STATE, description, callback, showSetting, Manifest.permission.READ_PHONE_STATE);
    }

    public void requestCameraPermissionIfNeed(String description, PermissionCallback callback, boolean showSetting) {
        requestIfNeed(TYPE_CAMERA, description, callback, showSetting, Manifest.permission.CAMERA);
    }

    public void requestNotificationIfNeed(String description, PermissionCallback callback, boolean showSetting) {
        requestIfNeed(TYPE_NOTIFICATION, description, callback, showSetting, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * showSetting: after a refusal for good, offer the settings window for that type.
     */
    private void requestIfNeed(final int type, String description, final PermissionCallback callback,
                               final boolean showSetting, String... permissions) {
        // Runs on the game's Activity or the top one; the type is kept only for the settings
        // window.
        requestPermissions(activity(), description, permissions, new InnerPermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied(String[] deniedPermissions, boolean forever) {
                // The game hears about the denial before any settings window appears.
                callback.onDenied();
                // Both flags are needed: a first denial never offers settings, and neither does a
                // permanent refusal when showSetting is false.
                if (forever && showSetting) {
                    UIManager.getInstance().show(CommonUIWindow.SettingPermissionDialog, type);
                }
            }
        });
    }
}
