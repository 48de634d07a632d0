/*
 * Ad lifecycle callbacks with empty bodies, so a subclass overrides only the events it needs and
 * ignores the rest.
 */
package com.q1.sdk.ad;

/**
 * 广告回调，游戏只需覆写关心的方法
 */
public class DefaultAdCallback {

    public void onAdLoaded(UnionAdParam param) {
    }

    public void onAdShow(UnionAdParam param) {
    }

    public void onAdClose(UnionAdParam param) {
    }

    public void onReward(UnionAdParam param) {
    }

    public void onError(UnionAdParam param, int code, String msg) {
    }
}
