/*
 * Marker type for event streams; adds nothing beyond Flow.
 */
package com.lanlatix.frame.mvvm.flow

import kotlinx.coroutines.flow.Flow

interface EventFlow<T> : Flow<T>
