/*
 * Lays a full-screen overlay on top of an activity's content and hosts a stack of fragment pages
 * in it, with a title bar, back and close buttons, and a content panel sized to a share of the
 * screen. showFragment opens the overlay with a root page and first closes any overlay still
 * attached. nextFragment pushes further pages onto both the fragment manager back stack and
 * mFragmentStack. back, onBackStackChanged and onClose then pop pages or tear everything down.
 * mFragmentStack mirrors the shown pages so titles can be restored. activity is set on open and
 * cleared on close, and nextFragment does nothing while it is null. Opening hides other UIManager
 * views, and closing shows them again.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.Stack;

public class SingleFragmentContainer implements View.OnClickListener, ISingletContainerListener,
        FragmentManager.OnBackStackChangedListener {
    private static final String TAG = "SingleFragmentContainer";
    /**
     * Used whenever the requested percentage falls outside the range 50 to 100.
     */
    public static final double DEFAULT_PERCENTAGE = 80;
    private View ll_single_content;
    private TextView mTitleView;
    private ImageView mBackIv;
    private View mTitleRl;
    private View view_show;
    private View mRootView;
    /**
     * The bottom entry is the root page from showFragment, and the top entry is the page on
     * screen.
     */
    private Stack<BaseFragment> mFragmentStack = new Stack<>();
    private Activity activity;

    /**
     * The JVM initializes the holder class once, on the first getInstance call, so the single
     * instance is built lazily.
     */
    private static class SingletonInner {
        private static final SingleFragmentContainer INSTANCE = new SingleFragmentContainer();
    }

    private SingleFragmentContainer() {
    }

    public static SingleFragmentContainer getInstance() {
        return SingletonInner.INSTANCE;
    }

    public void showFragment(Activity activity, BaseFragment fragment, double percentage, String title) {
        // An overlay still open is closed first, so the new one starts with its own root and stack.
        if (mRootView != null && mRootView.getParent() != null) {
            onClose();
        }
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //给context对象添加业务层控件
        mRootView = inflater.inflate(R.layout.single_fragment_layout, null, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The root must be attached before replaceFragment, because the transaction targets
        // fl_single_content inside this layout. initView must also run before setPageProportion,
        // which uses the views that initView looks up.
        activity.addContentView(mRootView, params);

        replaceFragment(activity, fragment);
        initView(title);
        setPageProportion(percentage);
        // Registers this container as the listener held by EventServiceUserCase, so it can ask the
        // overlay to close.
        CacheFactory.obtainUseCase(EventServiceUserCase.class).setSingletContainerListener(this);
        PopBizUtils.showUserCenterState();
        UIManager.getInstance().hideAll();
    }

    /**
     * 初始化View
     */
    private void initView(String title) {
        ll_single_content = mRootView.findViewById(R.id.ll_single_content);
        mTitleRl = mRootView.findViewById(R.id.rl_title);
        mBackIv = mRootView.findViewById(R.id.iv_back);
        mTitleView = mRootView.findViewById(R.id.tv_title);
        ImageView closeView = mRootView.findViewById(R.id.iv_close);
        view_show = mRootView.findViewById(R.id.view_show);
        mTitleView.setText(title);
        view_show.setOnClickListener(this);
        closeView.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that AntiShakeUtils treats as repeats within 500 ms are dropped before any action
        // runs.
        if (AntiShakeUtils.isInvalidClick(v, 500L)) {
            return;
        }
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.iv_close) {
            // close完销毁当前页面
            onClose();
        } else if (id == R.id.view_show) {
            // Tapping view_show, the area outside the panel, closes the overlay the same way as
            // the close icon.
            onClose();
        }
    }

    /**
     * 显示或隐藏标题栏
     *
     * @param showTitleBar 是否显示标题栏
     */
    public void showTitleBar(boolean showTitleBar) {
        if (null != mTitleRl) {
            mTitleRl.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 初始化Fragment
     */
    private void replaceFragment(Activity activity, BaseFragment fragment) {
        // The root page is committed without addToBackStack, so the device back key never pops it.
        // Only back() or onClose remove it.
        activity.getFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_single_content, fragment)
                .commit();

        mFragmentStack.add(fragment);
    }

    /**
     * 设置页面占比
     */
    private void setPageProportion(double percentage) {
        double weight;
        // Out-of-range values fall back to 80 percent. For example, 40 gives a weight of 0.8 and
        // 90 gives 0.9.
        if (percentage < 50 || percentage > 100) {
            weight = DEFAULT_PERCENTAGE / 100;
        } else {
            weight = percentage / 100;
        }

        view_show.setVisibility(View.VISIBLE);

        // Screen size and orientation come from the activity held by ContextRepository, not from
        // the activity passed to showFragment.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();

        int[] screenArray = DisplayUtil.getScreenWidthHeight(activity);
        int screenWidth = screenArray[0];
        int screenHeight = screenArray[1];

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_single_content.getLayoutParams();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // intValue truncates the result. For example, a portrait height of 1920 at weight 0.9
            // gives 1728.
            linearParams.height = Double.valueOf(screenHeight * weight).intValue();
        } else {
            // 横屏
            linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            linearParams.width = Double.valueOf(screenWidth * weight).intValue();
            // Only the landscape width is saved under q1_viewWidth. For example, 2340 × 0.8 stores
            // 1872.
            SpUtils.putInt("q1_viewWidth", linearParams.width);
        }
        ll_single_content.setLayoutParams(linearParams);
    }

    @Override
    public void onClose() {
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "SingleFragmentContainer onClose");
        // Returns early when no overlay has been inflated yet. mRootView is kept after closing, so
        // a repeated close finds no parent and only clears the state again.
        if (mRootView == null) {
            Q1LogUtils.w(Q1Tag.Q1_RED_PACKET, "SingleFragmentContainer SingleFragmentContainer 未初始化");
            return;
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        mFragmentStack.clear();
        // Clearing activity makes any later nextFragment call a no-op until showFragment runs
        // again.
        activity = null;
        PopBizUtils.hideUserCenterState();
        UIManager.getInstance().showAll();
    }

    /**
     * Pops the top page and removes it with a new transaction. For example, the stack [root, A]
     * becomes [root] and the title is restored from root's title view. The stack [root] becomes
     * empty, which closes the overlay.
     */
    private void back() {
        Q1LogUtils.d(Q1Tag.Q1_RED_PACKET, "SingleFragmentContainer back");
        if (mFragmentStack.size() == 0) {
            // 直接关闭弹窗
            onClose();
            //统计异常LOG
            Q1LogUtils.e(Q1Tag.Q1_USER_CENTER," back mFragmentStack size is 0");
            return;
        }
        BaseFragment fragment = mFragmentStack.pop();
        if (fragment != null) {
            FragmentTransaction targetFragmentTransaction = activity.getFragmentManager()
                    .beginTransaction();
            targetFragmentTransaction.remove(fragment);
            targetFragmentTransaction.commit();
        }

        if (mFragmentStack.size() == 0) {
            onClose();
        } else {
            // 设置标题
            TextView title = mFragmentStack.peek().getTitleView();
            if (title != null) {
                mTitleView.setText(title.getText());
            }
        }
    }

    private void updateContainerView(CharSequence tag) {
        mTitleView.setText(tag);
        // The back icon is shown once a second page exists. Nothing in this class hides it again.
        mBackIv.setVisibility(View.VISIBLE);
    }

    public void nextFragment(BaseFragment fragment, String tag) {
        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_RED_PACKET, "SingleFragmentContainer SingleFragmentContainer 未初始化");
            return;
        }

        FragmentTransaction targetFragmentTransaction = activity.getFragmentManager()
                .beginTransaction();
        // Pages are added rather than replaced, so the pages below stay attached underneath the
        // new one.
        targetFragmentTransaction.add(R.id.fl_single_content, fragment);
        targetFragmentTransaction.addToBackStack(null);
        targetFragmentTransaction.commit();
        // Removing the listener before adding it keeps only one registration when nextFragment is
        // called several times.
        activity.getFragmentManager().removeOnBackStackChangedListener(this);
        activity.getFragmentManager().addOnBackStackChangedListener(this);

        mFragmentStack.add(fragment);
        updateContainerView(tag);
    }

    /**
     * The device back key pops a page of nextFragment from the back stack without back(), so the
     * page that is no longer added leaves mFragmentStack here too.
     */
    @Override
    public void onBackStackChanged() {
        // The size check keeps the root page from ever being popped here. For example, after the
        // device back key pops page A from [root, A], A is no longer added, so the stack drops to
        // [root] and root's title is shown.
        if (mFragmentStack.size() > 1 && !mFragmentStack.peek().isAdded()) {
            mFragmentStack.pop();
            TextView title = mFragmentStack.peek().getTitleView();
            if (title != null) {
                mTitleView.setText(title.getText());
            }
        }
    }
}
