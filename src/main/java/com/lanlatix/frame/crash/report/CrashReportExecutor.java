/*
 * Runs submitted work on one static pool of two scheduled threads, shared by every caller in this
 * library group.
 */
package com.lanlatix.frame.crash.report;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CrashReportExecutor {

    public static ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    public static void execute(final Runnable runnable) {
        // Runs the task with no delay and discards any result or failure handle.
        executor.execute(runnable);
    }
}
