/*
 * Declares sending the Firebase app instance id and a suspending fetch of that id.
 */
package com.lanlatix.weparty.stat.manager

/**
 * 做归因上报
 * */
interface AttributionReporter {
    fun reportFirebaseAppInstanceId()

    suspend fun fetchAppInstanceId(): String?
}
