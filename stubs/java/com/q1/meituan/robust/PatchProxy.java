// Stand-in for the hot-patch runtime's dispatcher (the runtime is not served): a patched method
// asks it first and returns the redirect's answer when the redirect supports that method.
package com.q1.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect != null && redirect.isSupport(methodNumber, args)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodNumber, isStatic ? null : current, args);
        }
        return result;
    }
}
