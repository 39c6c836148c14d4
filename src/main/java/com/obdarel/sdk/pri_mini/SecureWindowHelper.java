package com.obdarel.sdk.pri_mini;

import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets and clears FLAG_SECURE on windows. It only clears the flag on windows where it set the flag
 * itself.
 */
public abstract class SecureWindowHelper {

    // Windows that got FLAG_SECURE from this helper; only these get it cleared again
    public final static WeakHashMap secureWindows = new WeakHashMap();
    public static WeakReference lastWindow = null;

    public final static AtomicBoolean initialized = new AtomicBoolean(false);

    public static boolean addSecureFlag(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return false;
        }

        // Already secure windows are not tracked. A later removeSecureFlag then leaves a flag set
        // elsewhere untouched.
        if ((params.flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
            return true;
        }

        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Throwable th) {
            return false;
        }
        synchronized (secureWindows) {
            // Only the keys are used. Weak keys let a collected window drop out of the map.
            secureWindows.put(window, null);
            return true;
        }
    }

    public static boolean removeSecureFlag(Window window) {
        synchronized (secureWindows) {
            // Untracked windows count as success and are left unchanged.
            if (!secureWindows.containsKey(window)) {
                return true;
            }
        }

        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Throwable th) {
            return false;
        }
        synchronized (secureWindows) {
            // Untracked only after clearing succeeds. A failed clear keeps the window tracked so
            // it can be tried again.
            secureWindows.remove(window);
        }
        return true;
    }

}
