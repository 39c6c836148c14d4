package com.obdarel.sdk.pri_mini;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public abstract class SdkConfigBase {

    public ConfigCallback callback;
    public HashSet flagSet;
    public ConfigStorage storage;
    public ConfigReporter reporter;
    public HostPool urlPool;
    public int channelId = 0;
    public String appName = "";
    public boolean autoRequest = true;
    public String[] hostUrls = null;
    public String uniqueId = "";
    public String appVersion = "";
    public String buildNumber = "";
    public int versionCode = 0;
    public String customTag = "";
    public Map extraParams = new HashMap<>();
    public String storagePath = "";
    public boolean debugMode = false;
    public boolean testMode = false;
    public boolean collectSensors = true;
    public boolean collectApps = true;
    public boolean skipPermissionCheck = false;
    /**
     * 200 seconds.
     */
    public long cacheDurationMs = 200000L;
    /**
     * 60 seconds.
     */
    public long retryIntervalMs = 60000L;
    public int retryCount = 3;
    public boolean hostPoolShared = false;
    public boolean allowEmulator = false;
    public boolean allowRoot = false;
    public boolean allowHook = false;
    public boolean allowDebugger = false;
    public boolean extraCheckEnabled = false;
    public boolean allowMultiOpen = false;

    /**
     * Cleans hostUrls, then builds or keeps the host pool and ensures flagSet exists. The URLs
     * must be settled before the pool is built from them.
     */
    public final void normalizeUrls() {
        if (hostUrls != null) {
            // An empty array, or one holding only null or empty strings, becomes null. It is then
            // replaced by the single-entry default below.
            if (hostUrls.length == 0) {
                hostUrls = null;
            } else {
                List<String> validUrls = new ArrayList<>();
                for (String s : hostUrls) {
                    if (s != null && !s.isEmpty()) {
                        validUrls.add(s);
                    }
                }
                hostUrls = validUrls.isEmpty() ? null : validUrls.toArray(new String[0]);
            }
        }

        if (hostUrls == null) {
            if (!TextUtils.isEmpty("")) {
                hostUrls = new String[]{""};
            } else {
                hostUrls = new String[]{""};
            }
        }
        // A pool set beforehand is kept as is and marked shared. Only a pool made here may be
        // probed.
        if (urlPool == null) {
            HostPool pool = new HostPool(hostUrls);
            // Several hosts are probed in the background
            if (hostUrls.length > 1) {
                // Probing is pointless with a single host, so it only starts for two or more.
                ThreadPools.fixedPool.submit(new HostProbeTask(pool));
            }
            urlPool = pool;
        } else {
            hostPoolShared = true;
        }

        if (flagSet == null) {
            flagSet = new HashSet();
        }

        if (extraCheckEnabled) {
            flagSet.add(155);
        }
    }

    public synchronized static void clearStaticState() {}

    public static final ConfigLock lock = new ConfigLock();

    public static SdkConfig logSink;

    /**
     * Synchronized on the class, the same monitor as clearStaticState.
     */
    public synchronized static void setLogSink(SdkConfig cfg) {
        logSink = cfg;
    }
}
