/*
 * Builds the plugin set once per process from an assets XML file. init collects the name attribute
 * of every plugin start tag, then creates each class through its no-argument constructor and
 * passes the instance to register. register hands the instance to every manager whose interface it
 * implements, so one class can serve as user, pay and lifecycle plugin at once. Registration
 * follows file order, and since ThirdManager keeps only its latest plugin, a later entry replaces
 * an earlier one there.
 */
package com.q1.sdk.plugin.manager;

import android.app.Application;
import android.util.Xml;

import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.interf.ISDKProperties;
import com.q1.sdk.plugin.interf.IThird;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 中的 q1_plugin_config.xml（每个 plugin 元素的 name 为一个插件类名），创建每个插件，
 * 并注册到它实现了接口的每个管理器。只执行一次。
 */
public class InitManager {

    private static final String PLUGIN_CONFIG = "q1_plugin_config.xml";
    private static InitManager sInstance;
    /**
     * Set before the file is read, so a failed read is not retried by a later call to init.
     */
    private boolean initialized;

    /**
     * Lazy singleton; synchronized so two first calls still create only one instance.
     */
    public static synchronized InitManager getInstance() {
        if (sInstance == null) {
            sInstance = new InitManager();
        }
        return sInstance;
    }

    /**
     * A missing or unreadable file is logged and nothing is registered, so the managers fall back
     * to their defaults. A class that can't be created is logged and skipped.
     */
    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        List<String> classNames = new ArrayList<>();
        // try-with-resources closes the asset stream even when parsing throws.
        try (InputStream in = application.getAssets().open(PLUGIN_CONFIG)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks every parser event up to the end of the document; only start tags named plugin
            // count, at any nesting depth. Example: a plugins element holding plugin name="a.B"
            // and plugin name="c.D" yields the list [a.B, c.D].
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    // A plugin tag without a name attribute adds null, and Class.forName(null)
                    // then throws a NullPointerException, which the per-class catch below logs.
                    classNames.add(parser.getAttributeValue(null, "name"));
                }
            }
        } catch (Exception e) {
            SDKLogUtils.e("[InitManager] " + PLUGIN_CONFIG + " not read: " + e);
            // Returns before creating any class, so a file that fails midway registers none of the
            // names read so far.
            return;
        }
        for (String className : classNames) {
            try {
                // Each class is created in its own try, so one missing class or a constructor that
                // throws is logged and skipped while the remaining entries are still registered.
                register(Class.forName(className).newInstance());
            } catch (ReflectiveOperationException | RuntimeException e) {
                SDKLogUtils.e("[InitManager] plugin " + className + " not created: " + e);
            }
        }
    }

    /**
     * Each interface is checked with its own if rather than else-if, so a class implementing
     * several is registered with each matching manager. A class implementing none is logged and
     * otherwise ignored.
     */
    private void register(Object plugin) {
        SDKLogUtils.i("[InitManager] register " + plugin.getClass().getName());
        if (plugin instanceof IUser) {
            UserManager.getInstance().registerPlugin((IUser) plugin);
        }
        if (plugin instanceof IPay) {
            PayManager.getInstance().registerPlugin((IPay) plugin);
        }
        if (plugin instanceof ISDKProperties) {
            PropertiesManager.getInstance().registerPlugin((ISDKProperties) plugin);
        }
        if (plugin instanceof IThird) {
            ThirdManager.getInstance().registerPlugin((IThird) plugin);
        }
        if (plugin instanceof IActivityCallback) {
            PluginManager.sharedInstance().registerActivityCallback((IActivityCallback) plugin);
        }
        if (plugin instanceof IApplicationListener) {
            PluginManager.sharedInstance().registerApplicationListener((IApplicationListener) plugin);
        }
    }
}
