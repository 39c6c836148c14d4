/*
 * Describes the anti-ban settings a host reads: on/off flags, DOH host groups, bootstrap IPs,
 * replace and DNS maps, plus calls to refetch them and push them to a listener.
 */
package com.lanlatix.frame.network.ban

import com.lanlatix.frame.network.ban.data.HostGroup
import host.config.HostConfigListener

interface NetAntiBanConfigSource {
    /**
     * 是否开启了防封功能
     */
    val isEnabled: Boolean

    /**
     * 是否开启了异常兜底
     */
    val isFallbackEnabled: Boolean

    /**
     * 当前版本号是否满足DNS功能
     */
    val isVersionSupported: Boolean

    /**
     * 获取DOH组列表
     */
    val hostGroups: List<HostGroup>

    /**
     * 获取ip地址配置
     */
    val hostIpMap: Map<String, List<String>>

    /**
     * 获取自定义的域名替换表
     */
    val hostReplaceMap: Map<String, String>?

    /**
     * 获取远程配置服务下发的额外补充DNS解析
     */
    val dnsMap: Map<String, String>

    /**
     * 手动获取配置
     */
    fun fetchConfig(force: Boolean = true)

    /**
     * Pushes the current values into one HostConfigListener.
     */
    fun applyConfig(listener: HostConfigListener)
}
