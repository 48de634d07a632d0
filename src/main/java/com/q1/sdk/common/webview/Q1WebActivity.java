/*
 * Shows a web page in its own Activity, configured by Intent extras: an optional full-screen
 * window without a title, an orientation from screenType, the page fragment filling the content
 * area and an optional close button at its top-end corner. The window and orientation are set
 * before super.onCreate, while requestWindowFeature is still allowed.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.q1.sdk.core.R;

/**
 * SDK 的网页 Activity：承载 GamesWebFragment，可带关闭按钮、全屏，方向取自 screenType
 */
public class Q1WebActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CLOSEABLE = "closeable";
    public static final String EXTRA_SCREEN_TYPE = "screenType";
    public static final String EXTRA_FULL_SCREEN = "fullScreen";
    /**
     * screenType 1 is portrait, 2 landscape; any other follows the device.
     */
    public static final int SCREEN_PORTRAIT = 1;
    public static final int SCREEN_LANDSCAPE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int screenType = intent.getIntExtra(EXTRA_SCREEN_TYPE, 0);
        // For example, screenType 2 gives landscape; a missing extra reads as 0 and leaves the
        // orientation unspecified.
        setRequestedOrientation(screenType == SCREEN_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : screenType == SCREEN_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the page itself, so adding another here
        // would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, GamesWebFragment.newInstance(intent.getStringExtra(EXTRA_URL)))
                    .commit();
        }
        // The button is laid over the content frame at the top-end corner, and tapping it only
        // finishes the Activity.
        if (intent.getBooleanExtra(EXTRA_CLOSEABLE, false)) {
            ImageView close = new ImageView(this);
            close.setId(R.id.iv_close);
            close.setImageResource(R.drawable.q1_ic_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // 44 dp in pixels: at density 3.0 the button is 132 px square.
            int size = (int) (44 * getResources().getDisplayMetrics().density);
            addContentView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
    }
}
