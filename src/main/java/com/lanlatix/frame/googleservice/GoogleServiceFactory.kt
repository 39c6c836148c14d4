/*
 * Builds a fresh GoogleService on each call, with calls serialized on the object's lock.
 */
package com.lanlatix.frame.googleservice

object GoogleServiceFactory {

    @Synchronized
    fun create(config: ServiceCallback): GoogleServiceAccessor {
        return GoogleService(config)
    }
}
