package com.obdarel.sdk.pri_mini;

/** Holds a single value together with its lifetime. */
public final class ExpiringCache {

    public Object value = null;
    public long savedAt;// Time the value was stored, in milliseconds
    public long ttlMillis;// Lifetime: < 0 never expires, = 0 expires at once, > 0 valid for this many milliseconds

    /**
     * Stores a value with its lifetime; null values are ignored.
     */
    public synchronized final void put(Object newValue, long ttlMillisForValue) {
        if (newValue == null) {
            return;
        }
        value = newValue;
        savedAt = System.currentTimeMillis();
        ttlMillis = ttlMillisForValue;
    }

    /**
     * @return the value while it is still fresh, otherwise clears it and returns null
     */
    public synchronized final Object getIfFresh() {
        if (value == null) {
            return null;
        }
        if (ttlMillis < 0) {// never expires
            return value;
        }
        // Math.abs treats a backward clock jump like elapsed time. For savedAt 10000 and ttl 500,
        // the value stays fresh from 9500 to 10500.
        if (ttlMillis != 0 && Math.abs(System.currentTimeMillis() - savedAt) <= ttlMillis) {// valid
            return value;
        }
        // An expired value is dropped here, so later calls return null until the next put.
        value = null;
        return null;
    }
}
