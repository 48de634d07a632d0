/*
 * String keys for LiveDataBus channels, grouped by module. A sender and an observer must use the
 * same constant to reach each other.
 */
package com.q1.sdk.common.constants;

/**
 * LiveDataBus 的键
 */
public class BusForeverConstant {

    /**
     * 账号模块的界面：悬浮球、修改密码、监管页面
     */
    public static class User {
        public static final String showFloatBall = "user_show_float_ball";
        public static final String hideFloatBall = "user_hide_float_ball";
        public static final String showUpdatePassDialog = "user_show_update_pass_dialog";
        public static final String showRegulatoryView = "user_show_regulatory_view";
    }
}
