// Stand-in for the hot-patch runtime's redirect type (the runtime is not served). A patch
// implements it to take over numbered methods.
package com.q1.meituan.robust;

public interface ChangeQuickRedirect {

    /**
     * Whether this patch replaces the method with that number.
     */
    boolean isSupport(int methodNumber, Object[] args);

    /**
     * Runs the replacement; current is null for a static method.
     */
    Object accessDispatch(int methodNumber, Object current, Object[] args);
}
