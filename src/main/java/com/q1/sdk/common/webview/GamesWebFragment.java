/*
 * Displays the page at the url stored in its arguments, in a WebView built in code with JavaScript
 * and DOM storage on. Create it through newInstance so that the "url" argument is present when
 * onCreateView reads it.
 */
package com.q1.sdk.common.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.sdk.common.ui.base.BaseFragment;

/**
 * 在系统 WebView 中加载参数 url 的页面，并挂上 WebAppInterface 作为 JS 桥
 */
public class GamesWebFragment extends BaseFragment {

    public static GamesWebFragment newInstance(String url) {
        GamesWebFragment fragment = new GamesWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(WebAppInterface.getInstance(), WebAppInterface.NAME);
        // The shared bridge keeps only the latest WebView, so game-side events now go to this
        // page.
        WebAppInterface.getInstance().attach(webView);
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
