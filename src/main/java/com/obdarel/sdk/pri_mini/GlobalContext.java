/*
 * Holds the process-wide Context in a public static field; both getters read it under the class
 * lock, which StorageGuard also takes before reading it.
 */
package com.obdarel.sdk.pri_mini;

import android.app.Application;
import android.content.Context;

public abstract class GlobalContext {

    public static Context appContext = null;

    public static synchronized Context getContext() {
        return appContext;
    }

    public static Application getApplication() {
        synchronized (GlobalContext.class) {
            // A null context or any non-Application context gives null.
            if (!(appContext instanceof Application)) {
                return null;
            }
            return (Application)appContext;
        }
    }
}
