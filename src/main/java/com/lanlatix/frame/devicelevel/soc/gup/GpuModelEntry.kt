/*
 * Immutable record of one GPU model with its version, its tokenized name and the screen entries
 * listed under it.
 */
package com.lanlatix.frame.devicelevel.soc.gup

data class GpuModelEntry(
    val model: String,
    val version: String,
    val tokenizedName: String,
    val screens: List<DeviceModelEntry>,
)
