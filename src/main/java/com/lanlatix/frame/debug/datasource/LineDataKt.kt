package com.lanlatix.frame.debug.datasource

import androidx.core.util.sSSSSSs_2

/**
 * The pool holds at most 32 released points.
 */
internal val lineDataPool: sSSSSSs_2<DataPoint> by lazy { sSSSSSs_2<DataPoint>(32) }

/**
 * Reuses a pooled point, overwriting its value and label, or allocates a new one if the pool is
 * empty.
 */
internal fun obtainLineData(value: Float, label: String): DataPoint {
  return lineDataPool.S5sSss5Ss5()?.apply {
    this.value = value
    this.label = label
  } ?: DataPoint(value, label)
}
