/*
 * Tracks two keyboard visibility flags, a system one and an auth one, in one lazily created shared
 * instance. The keyboard counts as hidden only while both flags sum to zero, so either flag alone
 * set to KEYBOARD_SHOW_STATE makes it count as shown.
 */
package com.q1.sdk.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class MultKeyboardStateHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int KEYBOARD_HIDE_STATE = 0;
    public static final int KEYBOARD_SHOW_STATE = 1;

    private static MultKeyboardStateHelper mKeyboardStateHelper;
    private int sysKeyboardState = KEYBOARD_HIDE_STATE;
    private int authKeyboardState = KEYBOARD_HIDE_STATE;

    public static MultKeyboardStateHelper getInstance() {
        // When the patch proxy reports isSupported, its result is returned in place of the
        // singleton lookup below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2760, new Class[0], MultKeyboardStateHelper.class);
        if (proxy.isSupported) {
            return (MultKeyboardStateHelper) proxy.result;
        }
        if (mKeyboardStateHelper == null) {
            synchronized (MultKeyboardStateHelper.class) {
                if (mKeyboardStateHelper == null) {
                    mKeyboardStateHelper = new MultKeyboardStateHelper();
                }
            }
        }
        return mKeyboardStateHelper;
    }

    public void setSysKeyboardState(int state) {
        this.sysKeyboardState = state;
    }

    public void setAuthKeyboardState(int state) {
        this.authKeyboardState = state;
    }

    public boolean isKeyboardHide() {
        // Visibility comes from the sum of both flags, e.g. sys 1 and auth 0 gives 1, so this
        // returns false. The setters accept any int without checking it.
        return this.sysKeyboardState + this.authKeyboardState == 0;
    }

}
