/*
 * Declares host selection, splitting host lists into keyed groups, host-config listeners and URL
 * resolution.
 */
package com.lanlatix.frame.network

import com.lanlatix.frame.network.ban.data.CurrentHostInfo
import host.config.HostConfigListener

interface NetworkRepository {
    fun getCurrentHost(): String

    fun getCurrentHostInfoList(): List<CurrentHostInfo>

    /**
     * Hosts may be grouped under a null key.
     */
    fun groupByKey(host: MutableList<String>): MutableMap<String?, MutableList<String>>

    fun addListener(listener: HostConfigListener)

    /**
     * 解析URL
     */
    fun resolveUrl(host: String): String
}
