// Stand-in for the hot-patch runtime's call result (the runtime is not served).
package com.q1.meituan.robust;

public class PatchProxyResult {

    public boolean isSupported;
    public Object result;
}
