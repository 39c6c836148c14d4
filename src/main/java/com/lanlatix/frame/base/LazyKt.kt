package com.lanlatix.frame.base

/**
 * Lazy without synchronization.
 */
fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)
