package com.obdarel.sdk.pri_mini;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Runs one collection request. Tasks with the same parameters share a single running
 * FutureTask.
 */
public final class InfoCollectTask implements Callable {

    public static final HashMap taskCache = new HashMap();

    public final Map params;
    public final boolean forceRefresh;
    public final String cacheKey;

    public InfoCollectTask(Map params, boolean forceRefresh) {
        this.params = params;
        this.forceRefresh = forceRefresh;

        if (params != null && !params.isEmpty()) {
            // Keys and length-prefixed values are joined in the comparator's key order, so equal
            // maps give equal keys and different maps give different keys. Keys
            // must be Integer and values String, or the casts throw.
            TreeMap sortedMap = new TreeMap(new KeyComparator());
            sortedMap.putAll(params);
            Iterator it = sortedMap.keySet().iterator();

            StringBuilder sb = new StringBuilder();
            while (it.hasNext()) {
                Integer key = (Integer) it.next();
                String value = (String) sortedMap.get(key);
                sb.append(key).append('=').append(value == null ? -1 : value.length()).append(':').append(value).append(';');
            }
            this.cacheKey = sb.toString();
        } else {
            // Null or empty params all share the key "".
            this.cacheKey = "";
        }
    }

    @Override
    public final Object call() {
        Context context;
        synchronized (GlobalContext.class) {
            context = GlobalContext.appContext;
        }

        RequestStats result = new RequestStats();
        try {
            ConfigManager configMgr = ConfigManager.INSTANCE;
            configMgr.getClass();
            boolean payChecked = CheckState.INSTANCE.isChecked();
            // Configuration is loaded only when not yet checked. Failures while loading are
            // ignored and the request still goes out.
            if (!payChecked) {
                try {
                    System.currentTimeMillis();
                    configMgr.load(context);
                    System.currentTimeMillis();
                    configMgr.refreshCodes();
                } catch (Throwable ignored) {
                }
            }

            result.errorCode = 0;
            result.startTime = System.currentTimeMillis();

            byte[] rawResp = RequestClient.sendRequest(context, params, result, forceRefresh);

            result.endTime = System.currentTimeMillis();
            // A null response throws here and ends in the -10015 result.
            result.responseSize = rawResp.length;
            CollectResult finalResult = RequestClient.parseResponse(rawResp, result);

            // The result is saved before the stats are reported. Either step throwing turns the
            // whole call into -10015.
            RequestClient.saveResult(context, finalResult);

            RequestClient.reportStats(context, result);

            return finalResult;
        } catch (Throwable ignored) {
            // Any failure, including one inside parsing, returns code -10015 instead of throwing.
            return new CollectResult(-10015);
        }
    }

    // Reuses a running task with the same key; finished tasks are dropped from the cache
    @SuppressWarnings("rawtypes")
    public final FutureTask getOrStartTask() {
        synchronized (taskCache) {
            Iterator it = taskCache.entrySet().iterator();
            while (it.hasNext()) {
                if (((FutureTask) ((Map.Entry) it.next()).getValue()).isDone()) {
                    it.remove();
                }
            }

            FutureTask existing = (FutureTask) taskCache.get(cacheKey);
            // A task can finish between the purge and this lookup, so isDone is checked again.
            if (existing == null || existing.isDone()) {
                FutureTask newTask = new FutureTask(this);
                ThreadPools.fixedPool.submit(newTask);
                // Submitted and cached under the same lock, so concurrent callers with this key
                // get one task.
                taskCache.put(cacheKey, newTask);
                return newTask;
            }
            return existing;
        }
    }

}
