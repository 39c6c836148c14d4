/*
 * Wraps SettingsHolder.getSettings as a Callable so the lookup can be submitted to an executor.
 */
package com.obdarel.sdk.pri_mini;

import java.util.concurrent.Callable;

/** Callable returning the current settings. */
public final class SettingsCallable implements Callable {

    @Override
    public final Object call() {
        return SettingsHolder.getSettings();
    }
}
