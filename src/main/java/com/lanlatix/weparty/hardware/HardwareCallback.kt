package com.lanlatix.weparty.hardware

/**
 * HardwareManager2 posts a grant to the main thread.
 */
interface HardwareCallback {

    fun onGranted()

    fun onPreempted()

    fun onError(errorCode: Int)
}
