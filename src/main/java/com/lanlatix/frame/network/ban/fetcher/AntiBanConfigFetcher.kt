/*
 * Contract for any source that can supply a network anti-ban configuration.
 */
package com.lanlatix.frame.network.ban.fetcher

import com.lanlatix.frame.network.ban.data.NetAntiBanConfig

interface AntiBanConfigFetcher {
    val sourceName: String
    suspend fun getConfig(): NetAntiBanConfig?
}
