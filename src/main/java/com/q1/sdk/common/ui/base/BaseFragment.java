package com.q1.sdk.common.ui.base;

import android.app.Fragment;
import android.widget.TextView;

/**
 * SDK 页面的基类。弹窗容器返回上一页时用 getTitleView 的文字作标题。
 */
public class BaseFragment extends Fragment {

    /**
     * Null when the page has no title view of its own.
     */
    public TextView getTitleView() {
        return null;
    }
}
