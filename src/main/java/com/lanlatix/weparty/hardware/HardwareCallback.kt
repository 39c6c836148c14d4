package com.lanlatix.weparty.hardware

/**
 * HardwareManager2 posts grant, preemption and code 3 to the main thread.
 */
interface HardwareCallback {

    fun onGranted()

    fun onPreempted()

    fun onError(errorCode: Int)
}
