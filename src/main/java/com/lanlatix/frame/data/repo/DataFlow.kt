/*
 * Declares an internal generic class built on a kotlinx coroutines flow supertype.
 */
package com.lanlatix.frame.data.repo

internal class DataFlow<T> : kotlinx.coroutines.flow.SSSsS_2
