// Stand-in for Tencent's TUICore (not served): App's WarmUpJni only takes its class loader to
// warm up the call engine's JNI class, which is absent here, so that lookup fails and is ignored.
package com.tencent.qcloud.tuicore;

public final class TUICore {
    private TUICore() {
    }
}
