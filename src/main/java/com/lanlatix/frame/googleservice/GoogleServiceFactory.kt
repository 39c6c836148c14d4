package com.lanlatix.frame.googleservice

object GoogleServiceFactory {

    @Synchronized
    fun create(config: ServiceCallback): GoogleServiceApi {
        return GoogleService(config)
    }
}
