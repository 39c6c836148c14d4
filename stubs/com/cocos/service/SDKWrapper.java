// Stand-in for the Cocos engine's SDKWrapper (the Cocos runtime is not served): only the plug-in
// interface type that app.sdk.lifecycle.SdkLifecycleDispatcher's hooks take.
package com.cocos.service;

public final class SDKWrapper {
    private SDKWrapper() {
    }

    /** A plug-in SDK whose activity-lifecycle hooks the engine forwards. */
    public interface SDKInterface {
    }
}
