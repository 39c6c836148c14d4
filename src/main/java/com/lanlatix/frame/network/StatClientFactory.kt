/*
 * Builds a new OkHttpClient from the base client, using the dispatcher created for
 * ClientType.STAT.
 */
package com.lanlatix.frame.network

import okhttp3.OkHttpClient

/**
 * The type Stat client factory.
 */
internal object StatClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return baseOkHttpClient.newBuilder().dispatcher(createClient(ClientType.STAT)).build()
    }
}
