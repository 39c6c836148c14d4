/*
 * Holds the host groups and a host replacement map, both filled when the object is built from the
 * anti-ban config source. If that source has no groups, a hardcoded "main" group is used, and if
 * it has no map, the JSON stored in NetPref is used. getOrCreateHostManager finds the group that
 * contains an origin or has the requested name and builds a HostManager for it. It caches that
 * manager under both the origin and the group name, so hosts in one group share a manager. Later
 * group updates are pushed into the cached managers.
 */
package com.lanlatix.frame.network.hostgroup

import android.util.Log
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.collections.SynchronizedList
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.network.NetworkConfig
import com.lanlatix.frame.network.ban.NetAntiBanConfigSource
import com.lanlatix.frame.network.ban.data.HostGroup
import com.lanlatix.frame.network.ban.data.HostNode
import com.lanlatix.frame.network.host.HostManager
import com.lanlatix.frame.network.host.HostRouter
import com.lanlatix.frame.network.sp.NetPref
import com.lanlatix.frame.util.UrlUtil
import com.google.gson.reflect.TypeToken
import host.config.HostConfigListener
import java.util.concurrent.ConcurrentHashMap

class HostGroupManager(
    private val config: NetworkConfig,
    private val netAntiBanManager: NetAntiBanConfigSource
) : HostGroupRouter, HostConfigListener {

    // 主机组列表，使用SynchronizedList确保线程安全
    private val hostGroups = SynchronizedList<HostGroup>()

    // 域名替换映射
    private val replaceHosts = ConcurrentHashMap<String, String>()

    // 主机管理器映射，key为主机或主机组名，value为对应的HostManager
    private val hostManagers = ConcurrentHashMap<String, HostRouter>()

    // 主机 -> hostKey 缓存
    private val hostKeyCache = ConcurrentHashMap<String, String>()

    /**
     * Built on first use from config.apiHosts and config.dnsServers. This one instance is both the
     * fallback group list and the hardcoded hosts given to HostManager.
     */
    private val hardCodeHosts by lazy {
        buildMainHostGroup()
    }

    init {
        netAntiBanManager.applyConfig(this)
        // 加载主机组
        loadHostGroups()
        loadReplaceHosts()
    }

    /**
     * 构建默认主机组
     * 将主要主机和DNS服务器作为硬编码主机组
     */
    private fun buildMainHostGroup(): HostGroup {
        // 创建硬编码的host组
        val hardCodeNodes = mutableListOf<HostNode>()

        // 添加主要主机
        config.apiHosts.forEach { host ->
            hardCodeNodes.add(HostNode(host, Int.MIN_VALUE + 1))
        }

        // 添加DNS服务器
        config.dnsServers.forEach { host ->
            hardCodeNodes.add(HostNode(host, Int.MIN_VALUE))
        }

        // API hosts get Int.MIN_VALUE + 1 as their HostNode value and DNS servers get
        // Int.MIN_VALUE. The name "main" is what createHostManager and getDefaultHostManager
        // check.
        return HostGroup("main", hardCodeNodes)
    }


    override fun getHostGroups(): List<HostGroup> {
        return hostGroups.snapshot()
    }

    override fun getHostManager(originalHost: String): HostRouter {
        return getOrCreateHostManager(originalHost)
    }

    /**
     * 创建新的主机管理器
     */
    private fun createHostManager(origin: String, hostGroup: HostGroup): HostRouter {
        // 判断是否需要使用硬编码的主机组
        val shouldUseHardcodeHosts =
            hostGroup.groupName == "main" || hostGroup.containsHost(
                getCachedHostKey(config.host)
            )

        // The hardcoded group is passed only for "main" or for a group holding the host key of
        // config.host. The lambda lets the manager call fetchConfig(false) on the anti-ban source.
        return HostManager(
            origin,
            hostGroup,
            if (shouldUseHardcodeHosts) hardCodeHosts else null,
            buildHostKeyMap(config.tags),
            { netAntiBanManager.fetchConfig(false) },
            ::getReplaceHost
        )
    }

    private fun replaceHostGroups(hostGroup: List<HostGroup>) {
        // An empty list is ignored, so the previous groups stay in place.
        if (hostGroup.isNotEmpty()) {
            hostGroups.replaceAll(hostGroup)
            AppBase.logger.d("tag_http_host_replace", "Updated host groups: ${hostGroup.map { group -> group.groupName }}")
        }
    }

    private fun getCachedHostKey(host: String): String {
        // If another thread stored a key for this host first, putIfAbsent returns it and that
        // value is returned instead, so callers share one key per host.
        return hostKeyCache[host] ?: UrlUtil.toHostKey(host).also {
            hostKeyCache.putIfAbsent(host, it)?.let { cached -> return cached }
        }
    }

    override fun updateHostReplaceMap(hostReplaceMap: Map<String, String>) {
        addReplaceHosts(hostReplaceMap)
    }

    override fun getReplaceHost(oldHost: String): String {
        val newHost = replaceHosts[oldHost]
        // A missing or empty replacement returns the host unchanged.
        return if (!newHost.isNullOrEmpty()) {
            if (AppBase.isDebug) {
                AppBase.logger.d(
                    "tag_http_host_replace",
                    "getReplaceHost, oldHost:$oldHost, newHost:$newHost"
                )
            }
            newHost
        } else oldHost
    }

    private fun buildHostKeyMap(hosts: List<String>): Map<String, String> {
        // Keys are host keys and values are the original tags. If two tags share a key,
        // associateBy keeps the later one.
        return hosts.associateBy { host -> getCachedHostKey(host) }
    }

    /**
     * 加载主机组
     * 优先使用反封禁配置中的主机组，如果为空则使用硬编码的默认主机组
     */
    private fun loadHostGroups() {
        val list = netAntiBanManager.hostGroups
        replaceHostGroups(list.ifEmpty { listOf(hardCodeHosts) })
    }

    /**
     * 加载域名替换映射
     */
    private fun loadReplaceHosts() {
        // The anti-ban map wins. The stored JSON is decoded only when that map is null, and a
        // decode failure or a null result adds nothing.
        val map = netAntiBanManager.hostReplaceMap ?: decodeReplaceHosts()
        map?.let { replaceHosts.putAll(it) }
    }

    /**
     * 添加域名替换映射
     */
    private fun addReplaceHosts(hostReplaceMap: Map<String, String>) {
        replaceHosts.putAll(hostReplaceMap)
        AppBase.logger.d("tag_http_host_replace", "addReplaceHosts, replaceHostMap:$replaceHosts, hostReplaceMap:$hostReplaceMap")
    }

    /**
     * 解码域名替换映射
     */
    private fun decodeReplaceHosts(): Map<String, String>? {
        val json = NetPref.replaceHost
        return try {
            getGson().fromJson<Map<String, String>>(json, HostGroupMapType().type)
        } catch (e: Exception) {
            AppBase.logger.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    private class HostGroupMapType : TypeToken<Map<String, String>>()

    /**
     * 查找匹配的主机组
     */
    private fun findHostGroup(origin: String, hostGroupName: String?): HostGroup {
        /**
         * The first group in list order that contains origin or has the given non-empty name wins.
         * With no match, an unnamed empty group is returned, which counts as having no group name.
         */
        return hostGroups.snapshot().firstOrNull {
            it.containsHost(origin) || (!hostGroupName.isNullOrEmpty() && it.groupName == hostGroupName)
        } ?: HostGroup("", emptyList())
    }

    override fun clear() {
        // hostGroups and hostKeyCache are kept.
        hostManagers.values.forEach { it.clear() }
        hostManagers.clear()
        replaceHosts.clear()
    }

    override fun updateHostGroups(hosts: List<HostGroup>) {
        replaceHostGroups(hosts)
        // An empty list changes neither the groups nor the managers.
        updateHostManagers(hosts)
    }

    private fun updateHostManagers(list: List<HostGroup>) {
        // A manager cached under several keys is visited once per key. Managers whose host key is
        // in no new group keep their old group.
        hostManagers.values.forEach { hostManager ->
            val hostGroup = list.firstOrNull {
                it.containsHost(hostManager.getHostKey())
            }
            if (hostGroup != null) {
                hostManager.updateHostGroup(hostGroup)
            }
        }
    }

    /**
     * 获取或创建主机管理器
     */
    private fun getOrCreateHostManager(origin: String, hostGroupName: String? = null): HostRouter {
        hostManagers[origin]?.let { return it }

        val hostGroup = findHostGroup(origin, hostGroupName)
        // An explicit name wins over the matched group's name. Example: "a.com" in group "cdn" is
        // created and cached under "a.com" and "cdn". A later "b.com" in "cdn" reuses that manager
        // and is also cached under "b.com".
        val targetHostGroupName = hostGroupName?.takeIf { it.isNotBlank() } ?: hostGroup.groupName.takeIf { !it.isNullOrBlank() }

        if (!targetHostGroupName.isNullOrBlank()) {
            hostManagers[targetHostGroupName]?.let {
                hostManagers[origin] = it
                Log.i(
                    "tag_http_anti_ban",
                    "getOrCreateHostManager, reuse hostManager by groupKey:$targetHostGroupName, cacheKey:$origin"
                )
                return it
            }
        }

        return createHostManager(origin, hostGroup).also { hostManager ->
            hostManagers[origin] = hostManager
            if (!targetHostGroupName.isNullOrBlank()) {
                hostManagers[targetHostGroupName] = hostManager
            }
        }
    }

    override fun getDefaultHostManager(): HostRouter {
        // The group name is forced to "main", so the default manager is cached under "main" even
        // when no group matches.
        return getOrCreateHostManager(getCachedHostKey(config.host), "main")
    }
}
