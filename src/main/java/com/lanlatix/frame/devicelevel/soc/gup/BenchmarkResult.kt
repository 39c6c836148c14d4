/*
 * Holds one match result: a Long distance, a frame rate, and the GPU model and device names it
 * belongs to.
 */
package com.lanlatix.frame.devicelevel.soc.gup

data class BenchmarkResult(
    val minDistance: Long,
    val fps: Float,
    val gpuModel: String,
    val deviceName: String,
)
