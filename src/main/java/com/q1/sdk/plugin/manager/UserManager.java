/*
 * Sends account operations to registered IUser plugins, including login, logout, account switch,
 * user center, identity status, gift codes and anti-addiction queries. Each plugin is chosen by
 * type with the same first-match and DefaultUser fallback rule. Methods that take a plugin type
 * use it directly. The others use Q1_PLUGIN_TYPE when the class com.q1.sdk.user.Q1USer can be
 * loaded, and CHANNEL_PLUGIN_TYPE otherwise. Login and account switch are throttled separately by
 * static timestamps, which reject a repeat within 2000 ms of the last accepted call.
 */
package com.q1.sdk.plugin.manager;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.impl.DefaultUser;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
    private List<IUser> userPlugin = new ArrayList<>();

    private static UserManager sInstance;

    private IUser uPlugin;

    /**
     * Both timestamps are in milliseconds and start at 0. The first call therefore sees a gap of
     * the whole current time, far above 2000, and passes.
     */
    private static long lastLoginTime = 0;
    private static long lastSwitchTime = 0;

    // 两次调用之间的最小间隔（毫秒）
    private static final int INTERVAL_TIME = 2000;

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    sInstance = new UserManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Plugins are appended in registration order, and lookups take the first one of a given type.
     */
    public void registerPlugin(IUser iuser) {
        SDKLogUtils.i("[PluginManager] registerPlugin() iUser =" + iuser.getClass());
        userPlugin.add(iuser);
    }

    /**
     * Logs the whole plugin list as JSON on each lookup, then returns the first plugin of the
     * requested type. With no match, or an empty list, it returns a new DefaultUser and shows a
     * toast that differs between the two cases.
     */
    private IUser getPlugin(int pluginType) {
        if (userPlugin != null && userPlugin.size() > 0) {
            uPlugin = null;
            SDKLogUtils.i("[PluginManager] getPlugin() userPlugin=" + GsonUtils.toJson(userPlugin));
            for (int i = 0; i < userPlugin.size(); i++) {
                if (userPlugin.get(i).getPluginType() == pluginType) {
                    uPlugin = userPlugin.get(i);
                    break;
                }
            }
            if (uPlugin == null) {
                uPlugin = new DefaultUser();
                ToastUtils.show("请确认是否配置正确,检查插件的初始化注册是否正常");
            }
        } else {
            SDKLogUtils.i("[PluginManager] getPlugin() userPlugin < = 0");
            uPlugin = new DefaultUser();
            ToastUtils.show("请确认是否配置正确 q1_plugin_config.xml 文件");
        }
        return uPlugin;
    }

    /**
     * The class probe runs on every call, so the type used can depend on which classes are
     * packaged in the app.
     */
    private IUser getPlugin() {
        try {
            // 插件Q1USer存在时使用类型1，否则使用类型2
            Class.forName("com.q1.sdk.user.Q1USer");
            return getPlugin(PluginManager.Q1_PLUGIN_TYPE);
        } catch (ClassNotFoundException e) {
            return getPlugin(PluginManager.CHANNEL_PLUGIN_TYPE);
        }
    }

    public void login(int pluginType) {
        // The check stamps lastLoginTime when it accepts the call, before any plugin is resolved.
        // An accepted login therefore starts a new window even if it lands on DefaultUser.
        if (isInvalidLogin()) {
            SDKLogUtils.w("[PluginManager] login() ignored, called again within " + INTERVAL_TIME + "ms");
            return;
        }
        // The log line resolves the plugin separately from the call below, so the lookup and any
        // fallback toast run twice.
        SDKLogUtils.i("[PluginManager] login() 用户登录 getPlugin(pluginType)" + getPlugin(pluginType));
        getPlugin(pluginType).login(Q1ContextWrapper.getTopActivity());
    }

    public void logout(int pluginType) {
        getPlugin(pluginType).logout();
    }

    /**
     * Unlike logout(int), this overload picks the plugin through the Q1USer class probe rather
     * than an explicit type.
     */
    public void logout(LogoutType logoutType) {
        getPlugin().logout(logoutType);
    }

    public void switchAccount(int pluginType) {
        // Uses its own timestamp, so a login followed by a switch within 2 s both go through.
        if (isInvalidSwitch()) {
            SDKLogUtils.w("[PluginManager] switchAccount() ignored, called again within " + INTERVAL_TIME + "ms");
            return;
        }
        getPlugin(pluginType).switchAccount();
    }

    public void showUserCenter() {
        getPlugin().showUserCenter();
    }

    public void visitorUpgrade() {

        getPlugin().visitorUpgrade();
    }

    public int getIdAuth() {
        return getPlugin().getIdAuth();
    }

    public int getRealNameStatus() {
        return getPlugin().getRealNameStatus();
    }

    public boolean isVisitor() {
        return getPlugin().isVisitor();
    }
    @Deprecated
    public void register() {
        getPlugin().register();
    }

    @Deprecated
    public void authentication() {
        getPlugin().authentication();
    }

    public void exit() {
        getPlugin().exit();
    }

    public void postGiftCode(String code){
        getPlugin().postGiftCode(code);
    }

    public void showRedPacket() {
        getPlugin().showRedPacket();
    }

    public void queryAntiAddiction() {
        getPlugin().queryAntiAddiction();
    }

    public boolean isSupport(String method) {
        return getPlugin().isSupport(method);
    }

    /**
     * A rejected call leaves the timestamp unchanged, so the window counts from the last accepted
     * call. For example, a call accepted at 0, one rejected at 1500, and one at 2000 gives 2000 −
     * 0 = 2000, which is not below 2000, so that call is accepted.
     */
    private boolean isInvalidLogin() {
        if (isInvalidInvoke(lastLoginTime)) {
            return true;
        }
        lastLoginTime = System.currentTimeMillis();
        return false;
    }

    private boolean isInvalidSwitch() {
        if (isInvalidInvoke(lastSwitchTime)) {
            return true;
        }
        lastSwitchTime = System.currentTimeMillis();
        return false;
    }

    /**
     * True while fewer than INTERVAL_TIME ms have passed since lastTime. For example, last at
     * 10000 and now 11500 gives 1500 < 2000, so the call is rejected.
     */
    private boolean isInvalidInvoke(long lastTime) {
        return System.currentTimeMillis() - lastTime < INTERVAL_TIME;
    }
}
