/*
 * Immutable record pairing one screen width and height with a frame rate and a device name.
 */
package com.lanlatix.frame.devicelevel.soc.gup

data class DeviceModelEntry(
    val width: Int,
    val height: Int,
    val fps: Float,
    val device: String,
)
