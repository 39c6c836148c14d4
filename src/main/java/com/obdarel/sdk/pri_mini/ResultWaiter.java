package com.obdarel.sdk.pri_mini;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Publishes one outcome to a thread waiting on lock.
 */
public final class ResultWaiter {
    public final AtomicBoolean done;
    public final AtomicReference result;
    public final Object lock;

    public ResultWaiter(AtomicBoolean done, AtomicReference result, Object lock) {
        this.done = done;
        this.result = result;
        this.lock = lock;
    }

    /**
     * Ignored once done is set. The outcome is stored before notifying, and notify wakes only one
     * waiter.
     */
    public final void complete(Outcome outcome) {
        if (done.get()) {
            return;
        }

        result.set(outcome);
        synchronized (lock) {
            lock.notify();
        }
    }
}
