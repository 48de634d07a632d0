/*
 * Acts as a two-way bridge between the game and the page in an attached WebView. Page calls to
 * postEvent, onClick and close arrive on a WebView background thread and are each reposted to the
 * main thread, where they go to the registered H5 or click callback or close the pop-up container.
 * triggerEvent goes the other way and calls the page's q1OnEvent function. The one shared instance
 * holds only the WebView most recently attached.
 */
package com.q1.sdk.common.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.ClickCallback;
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.pop.EventServiceUserCase;

import org.json.JSONObject;

/**
 * 游戏与网页之间的桥。网页通过 window.Q1JSBridge 调用 postEvent、onClick、close；
 * 游戏通过 triggerEvent 调用当前页面的 q1OnEvent(eventName, msg)。回调都在主线程。
 */
public class WebAppInterface {

    public static final String NAME = "Q1JSBridge";
    private static final String PAGE_FUNCTION = "q1OnEvent";
    private static final WebAppInterface INSTANCE = new WebAppInterface();
    /**
     * A handler on the main looper; every entry point posts through it because WebView and
     * callback work must run on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private WebView webView;

    public static WebAppInterface getInstance() {
        return INSTANCE;
    }

    /**
     * The page that triggerEvent reaches from now on.
     */
    void attach(WebView webView) {
        this.webView = webView;
    }

    public void triggerEvent(final String eventName, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "triggerEvent " + eventName + ": no game page");
                    return;
                }
                // Both strings are JSON-quoted so that quotes or line breaks in them can't break
                // the script; for example, event "a" with msg x"y runs q1OnEvent("a","x\"y").
                webView.evaluateJavascript(PAGE_FUNCTION + "(" + JSONObject.quote(eventName) + ","
                        + JSONObject.quote(msg) + ")", null);
            }
        });
    }

    @JavascriptInterface
    public void postEvent(final String eventName, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                H5Callback callback = OtherCallbackManager.getInstance().getH5Callback();
                // With no callback registered, the page's event is dropped silently.
                if (callback != null) {
                    callback.onEvent(eventName, msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void onClick(final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ClickCallback callback = OtherCallbackManager.getInstance().getClickCallback();
                if (callback != null) {
                    callback.onClick(msg);
                }
            }
        });
    }

    /**
     * Closes the pop-up container the page is shown in.
     */
    @JavascriptInterface
    public void close() {
        main.post(new Runnable() {
            @Override
            public void run() {
                CacheFactory.obtainUseCase(EventServiceUserCase.class).closeContainer();
            }
        });
    }
}
