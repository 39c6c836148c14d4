/*
 * Callback contract for hearing that a hardware resource was released or interrupted.
 */
package com.lanlatix.weparty.hardware

interface HardwareListener {
    fun onHardwareReleased(hardware: Hardware)

    fun onHardwareInterrupted(hardware: Hardware)
}
