package com.obdarel.sdk.pri_mini;

import android.content.Context;

public final class InitTask implements Runnable {
    public final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    /**
     * Any Throwable from init is swallowed, so the executing thread does not die.
     */
    @Override
    public final void run() {
        try {
            Initializer.init(context);
        } catch (Throwable e) {
        }
    }
}
