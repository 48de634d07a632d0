// Stand-in for the account (sign-in) plugin, an outside sign-in service: a guest account kept in
// memory. It answers through CallbackManager as the real plugin does, and records the account UI
// signals (float ball, password change, regulatory view) that the SDK posts on LiveDataBus. Its
// user center and red packet are the config's pages, shown in the SDK's pop-up container.
package com.q1.sdk.user;

import android.app.Activity;
import android.util.Log;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.usecase.ConfigurationRepository;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.interf.IUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Q1USer implements IUser {

    private static final String TAG = "Q1USer";
    private static final List<String> SUPPORTED = Arrays.asList("login", "logout", "switchAccount",
            "visitorUpgrade", "authentication", "exit", "postGiftCode", "queryAntiAddiction");

    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private String uid;
    private boolean visitor;
    private int idAuth;

    public Q1USer() {
        record(BusForeverConstant.User.showFloatBall);
        record(BusForeverConstant.User.hideFloatBall);
        record(BusForeverConstant.User.showUpdatePassDialog);
        record(BusForeverConstant.User.showRegulatoryView);
    }

    private void record(final String key) {
        LiveDataBus.get().with(key).observeForever(new LiveDataBus.Observer<Object>() {
            @Override
            public void onChanged(Object value) {
                String entry = value == null ? key : key + " " + value;
                received.add(entry);
                Log.i(TAG, "received " + entry);
            }
        });
    }

    /**
     * The account UI signals received so far, each its key and its value if any.
     */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @Override
    public int getPluginType() {
        return PluginManager.Q1_PLUGIN_TYPE;
    }

    @Override
    public void login(Activity activity) {
        uid = "guest-" + UUID.randomUUID();
        visitor = true;
        CallbackManager.getInstance().onLoginCallback(new LoginResult(LoginResult.SUCCESS, "游客登录成功", uid, UUID.randomUUID().toString()));
    }

    @Override
    public void logout() {
        uid = null;
        CallbackManager.getInstance().onResult(LoginResult.SUCCESS, "logout");
    }

    @Override
    public void logout(LogoutType logoutType) {
        uid = null;
        CallbackManager.getInstance().onResult(LoginResult.SUCCESS, "logout " + logoutType);
    }

    @Override
    public void switchAccount() {
        uid = null;
        CallbackManager.getInstance().onSwitchAccountCallback();
    }

    /**
     * The config's user-center page, in the SDK's pop-up container.
     */
    @Override
    public void showUserCenter() {
        WebHelper.openH5Url(gameConfig().getUserCenterUrl(), false, 0, WebHelper.WINDOW_POP);
    }

    private static Q1Configuration.GameConfig gameConfig() {
        return CacheFactory.obtainRepository(ConfigurationRepository.class).getConfiguration().getGameConfig();
    }

    @Override
    public void visitorUpgrade() {
        visitor = false;
        CallbackManager.getInstance().onBindingCallback(new BindingResult(BindingResult.SUCCESS, "bound " + uid));
    }

    @Override
    public int getIdAuth() {
        return idAuth;
    }

    @Override
    public int getRealNameStatus() {
        return idAuth;
    }

    @Override
    public boolean isVisitor() {
        return visitor;
    }

    @Override
    public void register() {
        login(null);
    }

    @Override
    public void authentication() {
        idAuth = 1;
        CallbackManager.getInstance().onAuthCallback(new AuthResult(AuthResult.SUCCESS, "authenticated " + uid));
    }

    @Override
    public void exit() {
        CallbackManager.getInstance().onResult(LoginResult.SUCCESS, "exit");
    }

    @Override
    public void postGiftCode(String code) {
        CallbackManager.getInstance().onResult(LoginResult.SUCCESS, "giftCode " + code);
    }

    @Override
    public void showRedPacket() {
        WebHelper.openH5Url(gameConfig().getRedPacketUrl(), false, 0, WebHelper.WINDOW_POP);
    }

    @Override
    public void queryAntiAddiction() {
        CallbackManager.getInstance().onResult(LoginResult.SUCCESS, "antiAddiction " + (idAuth == 1 ? "verified" : "unverified"));
    }

    @Override
    public boolean isSupport(String method) {
        return SUPPORTED.contains(method);
    }
}
