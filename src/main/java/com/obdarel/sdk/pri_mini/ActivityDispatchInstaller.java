/*
 * Installs an activity lifecycle hook that forwards activity events to a listener on a dedicated
 * background thread, at most once per process. install does nothing without a listener and an
 * application from GlobalContext. The dispatcher reference serves as both the lock and the
 * installed flag, so later calls return without starting another thread.
 */
package com.obdarel.sdk.pri_mini;

import android.app.Application;
import android.os.HandlerThread;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ActivityDispatchInstaller {

    public static final AtomicReference dispatcher = new AtomicReference(null);
    public static final WeakHashMap dispatchCache = new WeakHashMap();

    public static synchronized void install(DispatchListener listener) {
        Application app;
        if (listener != null && (app = GlobalContext.getApplication()) != null) {
            AtomicReference ref = dispatcher;
            synchronized (ref) {
                if (ref.get() != null) {
                    return;
                }

                // The thread must be started before getLooper is called, because the handler needs
                // a running looper.
                HandlerThread thread = new HandlerThread("TuringDispatch");
                thread.start();
                DispatchHandler handler = new DispatchHandler(thread.getLooper(), listener);
                LifecycleCallbacks callbacks = new LifecycleCallbacks(handler);
                ref.set(callbacks);
                app.registerActivityLifecycleCallbacks(callbacks);
            }
        }
    }
}
