package com.lanlatix.frame.googleservice

import referrer.GPReferrer

/**
 * Fetch methods suspend, so callers need a coroutine to use them.
 */
interface GoogleServiceApi {
    fun init()
    fun getServiceName(): String
    fun getServiceVersion(): String
    suspend fun fetchGpsInfo(): GPReferrer
    suspend fun fetchGaid(): String
    fun getReferrer(): String
}
