/*
 * Compares the app's current uid with one stored earlier and, when they differ, clears the stored
 * uid and deletes a marker file and a log file under a private app directory. initOnce runs the
 * check once per class load and needs GlobalContext.appContext set first.
 */
package com.obdarel.sdk.pri_mini;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StorageGuard {
    
    public static final String cacheDirName = StringTable.resolve(StringTable.ENC_28);
    public static final String markerFileName = StringTable.resolve(StringTable.ENC_29);
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Runs once: stores the current uid, or clears the stored uid and the marker files when the uid changed.
     */
    public static void initOnce() {
        // getAndSet marks the work as done before it starts, so a run that throws is not retried.
        boolean alreadyRun = initialized.getAndSet(true);
        try {
            if (!alreadyRun) {
                ReportStore DB = new ReportStore(null);
                Context context;
                synchronized (GlobalContext.class) {
                    context = GlobalContext.appContext;
                }
                long uid = ReportStore.loadUid(context, "502");
                int UID = android.os.Process.myUid();
                // A stored uid of 0 leads to saving the current uid instead of comparing; equal
                // uids do nothing.
                if (0 == uid) {
                    DB.saveUid(UID);
                    return;
                }
                if (UID != uid) {
                    ReportStore.clearUid(uid);
                    deleteMarkerFiles();
                    return;
                }
            }
        } catch (Throwable x) {
            Log.w("Turing", x);
        }
    }

    /**
     * Deletes the marker file and, if it existed, the log file next to it.
     */
    public static void deleteMarkerFiles() {
        Context context;
        synchronized (GlobalContext.class) {
            context = GlobalContext.appContext;
        }
        // A null appContext throws a NullPointerException here; when called from initOnce that is
        // caught and logged.
        File handle = context.getDir(cacheDirName, Context.MODE_PRIVATE), file = null;
        if (handle != null && handle.exists()) {
            file = new File(new File(handle, "1"), markerFileName);
            // The log file is deleted only when the marker file existed.
            if (file.exists()) {
                file.delete();
                file = new File(new File(handle, "log"), ".t.log");
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
