package com.obdarel.sdk.pri_mini;

import android.app.Activity;

/**
 * Records screen captures reported by the platform. Each capture is tagged with the activity name
 * set at the time, and drainCaptures hands them out as text.
 */
public final class ScreenCaptureRecorder implements Activity.ScreenCaptureCallback {

    public static final CaptureEvent[] EMPTY_ENTRIES = new CaptureEvent[0];
    public static final RecorderHolder sharedLock = new RecorderHolder();

    public final BoundedQueue captureQueue = new BoundedQueue(3);
    public volatile String currentActivityName;

    @Override
    public final void onScreenCaptured() {
        synchronized (captureQueue) {
            CaptureEvent entry = new CaptureEvent(currentActivityName);
            captureQueue.add(entry);
        }
    }

    /**
     * Returns null when nothing was captured or anything throws. Otherwise it returns
     * "time:activity" pairs joined by commas, formatted from the snapshot taken under the lock.
     */
    public final String drainCaptures() {
        try {
            StringBuilder buf = new StringBuilder();
            CaptureEvent[] entries;
            synchronized (captureQueue) {
                // Snapshot and clear happen under one lock. A capture that arrives during
                // formatting goes to the next drain instead of being lost.
                entries = (CaptureEvent[]) captureQueue.items.toArray(EMPTY_ENTRIES);
                captureQueue.items.clear();
            }
            if (entries.length == 0) {
                return null;
            }
            for (CaptureEvent entry : entries) {
                if (entry == null) {
                    // Stops at the first null entry. Anything after it is dropped.
                    break;
                }
                if (buf.length() > 0) {
                    buf.append(",");
                }
                buf.append(TimeFormat.format(entry.captureTime))
                        .append(":").append(entry.activityName);
            }
            return buf.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }
}
