package com.lanlatix.frame.base

/**
 * Lazy without synchronization.
 */
fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)

/** The same unsynchronized lazy under the names callers use. */
fun <T> fastLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

fun <T> lazyInit(initializer: () -> T): Lazy<T> = lazy(initializer)

fun <T> frameLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
