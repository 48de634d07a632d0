/*
 * Signals the floating ball through two LiveDataBus channels: opening a pop-up posts on
 * hideFloatBall, and closing it posts on showFloatBall.
 */
package com.q1.sdk.common.ui;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.livedata.LiveDataBus;

/**
 * 弹窗页面的打开与关闭：打开时隐藏悬浮球，关闭时再显示
 */
public class PopBizUtils {

    /**
     * The posted value is null, so the channel alone carries the event.
     */
    public static void showUserCenterState() {
        LiveDataBus.get().with(BusForeverConstant.User.hideFloatBall).postValue(null);
    }

    public static void hideUserCenterState() {
        LiveDataBus.get().with(BusForeverConstant.User.showFloatBall).postValue(null);
    }
}
