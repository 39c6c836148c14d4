/*
 * Provides shared executors: a fixed pool of five threads and an unbounded cached pool, both
 * created at class load.
 */
package com.obdarel.sdk.pri_mini;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadPools {

    public static final ExecutorService FIXED_POOL = Executors.newFixedThreadPool(5);
    public static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool();
}
