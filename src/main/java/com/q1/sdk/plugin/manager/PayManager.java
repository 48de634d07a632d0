/*
 * Keeps the registered IPay plugins in one shared instance and sends each pay call to the first
 * plugin whose getPluginType matches the requested type. When no plugin is registered or none
 * matches, a new DefaultPay is used and a toast is shown. Plugins must be registered before pay is
 * called. The plugin is looked up again on every call, and pPlugin only holds the latest choice.
 */
package com.q1.sdk.plugin.manager;

import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.impl.DefaultPay;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.plugin.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PayManager {
    private List<IPay> payPlugin = new ArrayList<>();

    private static PayManager sInstance;

    private IPay pPlugin;

    /**
     * The first call creates the instance under the class lock, and later calls return that same
     * object.
     */
    public static PayManager getInstance() {
        if (sInstance == null) {
            synchronized (PayManager.class) {
                if (sInstance == null) {
                    sInstance = new PayManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null plugin is logged and dropped. Otherwise plugins are appended in registration order,
     * which decides ties in getPlugin.
     */
    public void registerPlugin(IPay iPay) {
        if (null == iPay) {
            SDKLogUtils.e("registerPlugin pay fail, iPay is null.");
            return;
        }
        SDKLogUtils.i("[PluginManager] registerPlugin() iUser =" + iPay.getClass());
        payPlugin.add(iPay);
    }

    /**
     * Scans in registration order, and the first match wins. For example, with registered types
     * [1, 2] a request for 2 returns the second plugin, while a request for 3 returns a new
     * DefaultPay and shows the configuration toast. Each fallback builds a fresh DefaultPay.
     */
    private IPay getPlugin(int pluginType) {
        if (payPlugin != null && payPlugin.size() > 0) {
            pPlugin = null;
            for (int i = 0; i < payPlugin.size(); i++) {
                if (payPlugin.get(i).getPluginType() == pluginType) {
                    pPlugin = payPlugin.get(i);
                    break;
                }
            }
            if (pPlugin == null) {
                pPlugin = new DefaultPay();
                ToastUtils.show("请确认是否配置正确,检查插件的初始化注册是否正常");
            }
        } else {
            pPlugin = new DefaultPay();
            ToastUtils.show("请确认是否配置正确 q1_plugin_config.xml 文件");
        }
        return pPlugin;
    }

    /**
     * Resolves the plugin registered under Q1_PLUGIN_TYPE through the same scan and fallback.
     */
    private IPay getPlugin() {
        return getPlugin(PluginManager.Q1_PLUGIN_TYPE);  //默认支付插件类型
    }

    public void pay(int pluginType, PayParams params) {
        Log.d("Q1SDK_pay", "pluginType: " + pluginType);
        // The plugin gets the top activity from Q1ContextWrapper, not one passed in by the caller.
        getPlugin(pluginType).pay(Q1ContextWrapper.getTopActivity(), params);
    }
}
