/*
 * Eagerly created singleton holding at most one H5Callback and one ClickCallback. Setting a
 * callback again replaces the earlier one, and each getter returns null until its callback is set.
 */
package com.q1.sdk.callback;

/**
 * 持有游戏的 H5 回调与点击回调，网页桥读取
 */
public class OtherCallbackManager {

    private static final OtherCallbackManager INSTANCE = new OtherCallbackManager();
    private H5Callback h5Callback;
    private ClickCallback clickCallback;

    public static OtherCallbackManager getInstance() {
        return INSTANCE;
    }

    public H5Callback getH5Callback() {
        return h5Callback;
    }

    public void setH5Callback(H5Callback h5Callback) {
        this.h5Callback = h5Callback;
    }

    public ClickCallback getClickCallback() {
        return clickCallback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
