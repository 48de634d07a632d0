/*
 * Defines each SDK window as an enum constant that builds its dialog for a given Activity but does
 * not show it, picking what it needs from the argument array by type with arg. UIManager calls
 * create and shows the result. The two privacy windows share privacyDialog, which records the
 * player's choice before telling the caller's PrivacyPolicyCallback. The permission window sends
 * the player to the app's system settings, and the share window hands the chosen platform to
 * ThirdManager.
 */
package com.q1.sdk.common.ui.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.manager.ThirdManager;

/**
 * SDK 的窗口。UIManager.show(window, args) 在 Activity 上建出对应的对话框；args 按类型取用。
 */
public enum CommonUIWindow {

    /**
     * args: a PrivacyPolicyCallback. The choice goes to PrivacyContext, then to the callback.
     */
    PrivacyPolicyDialog {
        @Override
        Dialog create(Activity activity, Object[] args) {
            return privacyDialog(activity, args, false);
        }
    },
    /**
     * args: a PrivacyPolicyCallback. The choice is kept apart from the SDK's own policy.
     */
    ChannelPrivacyPolicyDialog {
        @Override
        Dialog create(Activity activity, Object[] args) {
            return privacyDialog(activity, args, true);
        }
    },
    /**
     * args: the permission type, an index of the q1_permission_names array. Settings opens the
     * app's settings screen.
     */
    SettingPermissionDialog {
        @Override
        Dialog create(final Activity activity, Object[] args) {
            // Looked up by type, so an Activity that is also in args does not shift it; for
            // example, show(SettingPermissionDialog, 3) yields 3 here.
            Integer type = arg(args, Integer.class);
            String[] names = activity.getResources().getStringArray(R.array.q1_permission_names);
            // An out-of-range or missing type gives an empty name: with an array of five names,
            // type 3 picks names[3], while type 7 or no Integer formats the message with "".
            String name = type != null && type >= 0 && type < names.length ? names[type] : "";
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.q1_permission_title)
                    .setMessage(activity.getString(R.string.q1_permission_message, name))
                    .setPositiveButton(R.string.q1_permission_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system details screen for this package, where the player
                            // can grant the permission by hand.
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)));
                        }
                    })
                    .setNegativeButton(R.string.q1_cancel, null)
                    .create();
        }
    },
    /**
     * args: the ThirdShareInfo. The picked platform (an index of q1_share_platforms) is set on it
     * and the share goes to ThirdManager.
     */
    ThirdShareDialog {
        @Override
        Dialog create(final Activity activity, Object[] args) {
            final ThirdShareInfo shareInfo = arg(args, ThirdShareInfo.class);
            return new AlertDialog.Builder(activity)
                    .setTitle(R.string.q1_share_title)
                    .setItems(R.array.q1_share_platforms, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a ThirdShareInfo in args the platform is not recorded, and
                            // ThirdManager receives null.
                            if (shareInfo != null) {
                                shareInfo.setPlatform(which);
                            }
                            ThirdManager.getInstance().openShare(activity, shareInfo);
                        }
                    })
                    .create();
        }
    };

    /**
     * Each call builds a new dialog; the caller shows it and keeps track of it.
     */
    abstract Dialog create(Activity activity, Object[] args);

    /**
     * The first argument of that type, or null.
     */
    static <T> T arg(Object[] args, Class<T> type) {
        // Returns the first element that is an instance of type, so subclasses also match and the
        // order of args decides between candidates; an empty array gives null.
        for (Object arg : args) {
            if (type.isInstance(arg)) {
                return type.cast(arg);
            }
        }
        return null;
    }

    private static Dialog privacyDialog(Activity activity, Object[] args, final boolean channel) {
        // May be null; in that case the choice is only recorded.
        final PrivacyPolicyCallback callback = arg(args, PrivacyPolicyCallback.class);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the two buttons reach this listener and the dialog is not cancelable, so
                // anything other than the positive button counts as a refusal.
                boolean agreed = which == DialogInterface.BUTTON_POSITIVE;
                // The channel choice is saved directly in PrivacyRepository, where
                // isShowChannelPrivacy reads it back; STATE_REFUSED keeps that check true, so the
                // channel policy is still due.
                if (channel) {
                    CacheFactory.obtainRepository(PrivacyRepository.class).setChannelPrivacyState(
                            agreed ? PrivacyRepository.STATE_AGREED : PrivacyRepository.STATE_REFUSED);
                } else if (agreed) {
                    PrivacyContext.getInstance().onAgreed();
                } else {
                    PrivacyContext.getInstance().onRefused();
                }
                // The callback runs after the state is recorded, so it already sees the new
                // choice.
                if (callback != null && agreed) {
                    callback.onAgree();
                } else if (callback != null) {
                    callback.onRefuse();
                }
            }
        };
        // setCancelable(false) stops back presses and outside taps from closing the dialog without
        // an answer.
        return new AlertDialog.Builder(activity)
                .setTitle(channel ? R.string.q1_channel_privacy_title : R.string.q1_privacy_title)
                .setMessage(channel ? R.string.q1_channel_privacy_message : R.string.q1_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.q1_agree, listener)
                .setNegativeButton(R.string.q1_refuse, listener)
                .create();
    }
}
