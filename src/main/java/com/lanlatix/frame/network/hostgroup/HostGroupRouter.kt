/*
 * Declares lookups for host groups, host replacements and per-host HostRouter instances, plus
 * clear() to drop cached managers and replacements.
 */
package com.lanlatix.frame.network.hostgroup

import com.lanlatix.frame.network.ban.data.HostGroup
import com.lanlatix.frame.network.host.HostRouter

interface HostGroupRouter {
    /**
     * 获取所有主机组
     */
    fun getHostGroups(): List<HostGroup>

    /**
     * 获取替换主机
     */
    fun getReplaceHost(originalHost: String): String

    /**
     * 获取主机管理器
     */
    fun getHostManager(originalHost: String): HostRouter

    /**
     * 获取默认主机管理器
     */
    fun getDefaultHostManager(): HostRouter

    /**
     * 清空主机管理器和替换主机
     */
    fun clear()
}
