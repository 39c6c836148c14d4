package com.obdarel.sdk.pri_mini;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers the shared recorder for screen captures only while an activity is resumed. The work is
 * skipped unless the capture permission was granted.
 */
public final class ScreenCaptureLifecycle extends ActivityCallbacksAdapter {

    public static final LifecycleHolder callbackRegistry = new LifecycleHolder();

    public final AtomicBoolean started = new AtomicBoolean(false);
    public volatile boolean captureSupported = false;

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (!captureSupported) {
            return;
        }

        // Screen capture callbacks exist on Android 14 (API 34) and later only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ScreenCaptureRecorder recorder = (ScreenCaptureRecorder) ScreenCaptureRecorder.sharedLock.get();
            // Set before registering so captures are tagged with this activity.
            recorder.currentActivityName = activity.getClass().getName();
            try {
                Executor executor = ThreadPools.cachedPool;
                activity.registerScreenCaptureCallback(executor, recorder);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (!captureSupported) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                ScreenCaptureRecorder recorder = (ScreenCaptureRecorder) ScreenCaptureRecorder.sharedLock.get();
                // Unregistered on pause, so only the foreground activity reports captures.
                activity.unregisterScreenCaptureCallback(recorder);
            } catch (Throwable ignored) {
            }
        }
    }

    public final void registerLifecycle() {
        // Locking around the check and set keeps two callers from registering twice.
        synchronized (started) {
            if (!started.get()) {
                Application app = GlobalContext.getApplication();
                if (app == null) {
                    // Without an Application, started stays false, so a later call can try again.
                    return;
                }
                app.registerActivityLifecycleCallbacks(this);
                started.set(true);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    int result = app.checkPermission("android.permission.DETECT_SCREEN_CAPTURE", Process.myPid(), Process.myUid());
                    // Any other result leaves capture handling off.
                    captureSupported = (result == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }

}
