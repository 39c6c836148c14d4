package me.jessyan.autosize;

import android.app.Activity;

/** Stand-in for AndroidAutoSize: told before and after an activity's density is adapted. */
public interface onAdaptListener {
    void onAdaptBefore(Object target, Activity activity);

    void onAdaptAfter(Object target, Activity activity);
}
