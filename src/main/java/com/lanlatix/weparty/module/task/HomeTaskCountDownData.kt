/*
 * Immutable pair of an end time and a dot count, both zero by default.
 */
package com.lanlatix.weparty.module.task

data class HomeTaskCountDownData(
    val endTime: Long = 0L,
    val dotCount: Int = 0
)
