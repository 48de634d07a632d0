package com.q1.sdk.common.repository;

import android.app.Activity;

import com.q1.common.Q1ContextWrapper;

import java.lang.ref.WeakReference;

/**
 * 游戏交给 SDK 的主 Activity（弱引用）
 */
public class ContextRepository {

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Null before the game hands one over, or after it is collected.
     */
    public Activity getActivity() {
        return activity.get();
    }

    /**
     * The game's Activity, else the top one; null when there is neither.
     */
    public Activity getActivityOrTop() {
        Activity stored = activity.get();
        return stored != null ? stored : Q1ContextWrapper.getTopActivity();
    }
}
