package com.obdarel.sdk.pri_mini;

/**
 * Double-checked lazy holder; the volatile field lets the fast path skip the lock.
 */
public abstract class LazyValue {

    public volatile Object value;

    public final Object get() {
        Object current = value;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            current = value;
            // create() runs at most once, unless it returns null; later calls then retry.
            if (current == null) {
                value = current = create();
            }
        }
        return current;
    }

    public abstract Object create();
}
