/*
 * Pools DataPoint objects so that up to 32 can be reused.
 */
package com.lanlatix.frame.debug.datasource

import androidx.core.util.Pools

internal val lineDataPool: Pools.SimplePool<DataPoint> by lazy { Pools.SimplePool<DataPoint>(32) }

/**
 * Reuses a pooled instance with new value and label when one is free, or else allocates a new one.
 */
internal fun obtainLineData(value: Float, label: String): DataPoint {
  return lineDataPool.acquire()?.apply {
    this.value = value
    this.label = label
  } ?: DataPoint(value, label)
}
