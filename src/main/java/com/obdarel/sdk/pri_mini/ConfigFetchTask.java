package com.obdarel.sdk.pri_mini;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public final class ConfigFetchTask implements Runnable {
    public final DeviceInfoHolder owner;
    public final Context context;
    public final int attempt;

    public ConfigFetchTask(DeviceInfoHolder owner, Context context, int attempt) {
        this.owner = owner;
        this.context = context;
        this.attempt = attempt;
    }

    /**
     * Fetches configuration up to retryCount times, then always clears loadingFlag and wakes any
     * waiters.
     */
    @Override
    public final void run() {
        DeviceInfoHolder owner = this.owner;
        Context context = this.context;
        int attempt = this.attempt;
        owner.store.getClass();
        String cached = ReportStore.read(context, "403");
        boolean refresh;
        try {
            if (!TextUtils.isEmpty(cached)) {
                // Any value other than "true", ignoring case, turns refresh off.
                refresh = Boolean.valueOf(cached);
            } else {
                refresh = true;
            }
        } catch (Throwable ex) {
            refresh = true;
        }

        for (int i = 0; i < owner.config.retryCount; i++) {
            FetchResult info = owner.fetchConfig(context, refresh, attempt);
            owner.handleResult(info, true);
            int code = info.code;
            // Stops on 0 or -30014. Any other code tries again right away, with no delay.
            if (code == 0 || code == -30014) {
                break;
            }
        }

        if (refresh) {
            owner.store.getClass();
            HashMap<String, String> entry = new HashMap<String, String>();
            // After one refreshing run, later runs read "false" and skip the refresh.
            entry.put("403", "false");
            ReportStore.write(context, entry);
        }

        synchronized (owner.loadingFlag) {
            owner.loadingFlag.set(Boolean.FALSE);
            owner.loadingFlag.notifyAll();
        }
    }
}
