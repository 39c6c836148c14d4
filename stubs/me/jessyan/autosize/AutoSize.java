/*
 * The first call to checkAndInit sets the shared flag and registers lifecycle callbacks; later
 * calls return early. On each activity's creation, the callbacks tell the config's listener before
 * and after both the activity's and the application's resources are adapted.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for AndroidAutoSize: once initialised, adapts each created activity's density to
 * the design size in {@link AutoSizeConfig}.
 */
public final class AutoSize {
    private static volatile boolean initialized;

    private AutoSize() {
    }

    /** The library initialises other processes here; this stand-in has only one. */
    public static void initCompatMultiProcess(Context context) {
    }

    public static boolean checkInit() {
        return initialized;
    }

    public static synchronized void checkAndInit(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
                if (listener != null) {
                    listener.onAdaptBefore(activity, activity);
                }
                AutoSizeConfig.getInstance().adapt(activity.getResources());
                AutoSizeConfig.getInstance().adapt(application.getResources());
                if (listener != null) {
                    listener.onAdaptAfter(activity, activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
