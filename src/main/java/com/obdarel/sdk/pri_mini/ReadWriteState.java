/*
 * Holds a reentrant read-write lock and an atomic counter that starts at zero, with no methods
 * joining them.
 */
package com.obdarel.sdk.pri_mini;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ReadWriteState {

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final AtomicInteger counter = new AtomicInteger(0);
}
