/*
 * Contract for a service that is initialised, then fetches referrer info and advertising ID by
 * suspending.
 */
package com.lanlatix.frame.googleservice

import referrer.GPReferrer

interface GoogleServiceAccessor {
    fun init()
    val serviceName: String
    val serviceVersion: String
    suspend fun fetchGpsInfo(): GPReferrer?
    suspend fun fetchGaid(): String
    val referrer: String
}
