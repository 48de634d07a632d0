/*
 * Builds an SDK window through CommonUIWindow, shows it on an Activity, and tracks every open
 * window so that all of them can be hidden and later shown again together. show adds each dialog
 * to openWindows; hideAll moves the visible ones into hiddenWindows; showAll shows them again and
 * empties that list. A dismiss removes the dialog from both lists.
 */
package com.q1.sdk.common.ui.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示 SDK 的窗口，并记住打开着的窗口，以便弹窗容器打开时全部隐藏、关闭时再显示
 */
public class UIManager {

    private static final UIManager INSTANCE = new UIManager();
    /**
     * Dialogs shown and not yet dismissed, in the order they were shown.
     */
    private final List<Dialog> openWindows = new ArrayList<>();
    /**
     * The dialogs hidden by hideAll that are waiting for showAll.
     */
    private final List<Dialog> hiddenWindows = new ArrayList<>();

    public static UIManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the window on the Activity among args, else on the game's or the top Activity.
     */
    public void show(CommonUIWindow window, Object... args) {
        // An Activity passed among args takes precedence over the stored one.
        Activity activity = CommonUIWindow.arg(args, Activity.class);
        if (activity == null) {
            activity = CacheFactory.obtainRepository(ContextRepository.class).getActivityOrTop();
        }
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1SDK_Android, "UIManager show " + window + ": no activity");
            return;
        }
        final Dialog dialog = window.create(activity, args);
        // Removing the dialog on dismiss stops showAll from bringing back a dialog that was closed
        // while hidden.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                openWindows.remove(dialog);
                hiddenWindows.remove(dialog);
            }
        });
        openWindows.add(dialog);
        dialog.show();
    }

    public void hideAll() {
        for (Dialog dialog : openWindows) {
            // Hidden dialogs report that they are not showing, so calling hideAll twice does not
            // add any dialog twice.
            if (dialog.isShowing()) {
                dialog.hide();
                hiddenWindows.add(dialog);
            }
        }
    }

    public void showAll() {
        for (Dialog dialog : hiddenWindows) {
            dialog.show();
        }
        hiddenWindows.clear();
    }
}
