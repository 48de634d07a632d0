/*
 * Plain JUnit tests, without Robolectric, of the MultKeyboardStateHelper singleton and its static
 * changeQuickRedirect hook. The keyboard counts as hidden only when both the system and auth
 * states are hidden. When the hook supports the method number asked about, getInstance returns the
 * hook's answer instead of the shared instance. The hook is cleared after each test because it is
 * static.
 */
package com.q1.sdk.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.q1.meituan.robust.ChangeQuickRedirect;

import org.junit.After;
import org.junit.Test;

public class MultKeyboardStateHelperTest {

    @After
    public void dropRedirect() {
        MultKeyboardStateHelper.changeQuickRedirect = null;
    }

    @Test
    public void keyboardIsHiddenOnlyWhenBothStatesAreHidden() {
        MultKeyboardStateHelper helper = MultKeyboardStateHelper.getInstance();
        assertSame(helper, MultKeyboardStateHelper.getInstance());
        helper.setSysKeyboardState(MultKeyboardStateHelper.KEYBOARD_SHOW_STATE);
        assertFalse(helper.isKeyboardHide());
        helper.setSysKeyboardState(MultKeyboardStateHelper.KEYBOARD_HIDE_STATE);
        helper.setAuthKeyboardState(MultKeyboardStateHelper.KEYBOARD_SHOW_STATE);
        assertFalse(helper.isKeyboardHide());
        helper.setAuthKeyboardState(MultKeyboardStateHelper.KEYBOARD_HIDE_STATE);
        assertTrue(helper.isKeyboardHide());
    }

    @Test
    public void redirectAnswersOnlyForTheMethodItSupports() {
        final MultKeyboardStateHelper patched = new MultKeyboardStateHelper();
        // A one-element array lets the anonymous redirect read a value that the test changes
        // afterwards.
        final int[] supported = {2760};
        MultKeyboardStateHelper.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(int methodNumber, Object[] args) {
                return methodNumber == supported[0];
            }

            @Override
            public Object accessDispatch(int methodNumber, Object current, Object[] args) {
                return patched;
            }
        };
        assertSame(patched, MultKeyboardStateHelper.getInstance());
        // Once the number is not supported, getInstance falls back to the normal shared instance.
        supported[0] = 1;
        assertNotSame(patched, MultKeyboardStateHelper.getInstance());
    }
}
