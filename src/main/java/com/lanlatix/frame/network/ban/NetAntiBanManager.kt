/*
 * Keeps the anti-ban DNS configuration. At construction it loads the last saved copy from NetPref,
 * then refetches in a coroutine, trying each fetcher in order until one returns a config. A
 * fetched config is merged with the user's uid group and country entry, saved back to NetPref,
 * reported as a stat event and pushed to all listeners. A periodic task refetches every five
 * minutes, and lastFetchTime throttles and deduplicates overlapping fetches. The read-only
 * properties take their values from the merged config and fall back to defaults while none is
 * loaded.
 */
package com.lanlatix.frame.network.ban

import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.network.ban.data.AntiBanConfig
import com.lanlatix.frame.network.ban.data.HostGroup
import com.lanlatix.frame.network.ban.data.NetAntiBanConfig
import com.lanlatix.frame.network.ban.data.UserAntiBanConfig
import com.lanlatix.frame.network.ban.fetcher.AntiBanConfigFetcher
import com.lanlatix.frame.network.ban.fetcher.GithubNetAntiBanConfigFetcher
import com.lanlatix.frame.network.ban.fetcher.HttpNetAntiBanConfigFetcher
import com.lanlatix.frame.network.sp.NetPref
import com.lanlatix.frame.network.stat.NetAntiBanStatEvent
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.reflect.TypeToken
import host.config.HostConfigListener
import kotlinx.coroutines.launch
import user.profile.UserProfile
import java.util.concurrent.atomic.AtomicLong

class NetAntiBanManager(private val config: UserProfile) : BaseFrame<HostConfigListener>(),
    NetAntiBanConfigSource {

    /**
     * Merged config currently in effect; null until a saved or fetched copy is parsed, and while
     * null every getter below returns its default.
     */
    private var remoteConfig: AntiBanConfig? = null
    /**
     * Tried in insertion order; if the profile supplies neither value the list stays empty and
     * every fetch fails.
     */
    private val fetchers = ArrayList<AntiBanConfigFetcher>()
    /**
     * Epoch millis of the last claimed or completed fetch; the starting 0 lets the first
     * non-forced fetch pass the interval check.
     */
    private val lastFetchTime = AtomicLong(0)

    init {
        // 从本地存储读取配置
        val configJson = NetPref.netAntiBanConfig

        try {
            // A parse failure is only logged, which leaves remoteConfig null.
            remoteConfig = gson.fromJson(configJson, object : TypeToken<AntiBanConfig>() {}.type)
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_gson", "froJsonErrorNull, e:$e")
        }

        if (config.countryCode.isNotEmpty()) {
            fetchers += GithubNetAntiBanConfigFetcher(config.countryCode)
        }
        if (config.avatarUrl.isNotEmpty()) {
            fetchers += HttpNetAntiBanConfigFetcher(config.avatarUrl)
        }
    }

    /**
     * Each run does a throttled fetch and then reschedules itself, so the cycle keeps going once a
     * forced fetch has started it.
     */
    private val periodicFetchTask = Runnable {
        fetchConfig(false)
        scheduleFetch()
    }

    private fun scheduleFetch() {
        // Drops any pending run before queuing a new one 300,000 ms (5 minutes) out.
        stopJob(periodicFetchTask)
        startJob(periodicFetchTask, timeout = 5 * 60 * 1000L)
    }

    override fun fetchConfig(force: Boolean) {
        launch {
            // Outside production nothing is fetched and the periodic timer is never started.
            if (!AppBase.instance.isProdEnv) {
                // 测试环境跳过
                AppBase.instance.logger.i("tag_http_anti_ban", "fetchConfig, test env return")
                return@launch
            }

            if (AppBase.instance.isDebug) {
                AppBase.instance.logger.d("tag_http_anti_ban", "fetchConfig, force:$force")
            }

            // A forced call restarts the periodic timer from now.
            if (force) {
                scheduleFetch()
            }

            val now = System.currentTimeMillis()
            val lastTime = lastFetchTime.get()
            // Example: lastTime 1,000,000 and now 1,200,000 give 200,000 ≤ 300,000, so a
            // non-forced call returns here; forced calls skip this check.
            if (!force && now - lastTime <= 5 * 60 * 1000L) {
                if (AppBase.instance.isDebug) {
                    AppBase.instance.logger.d("tag_http_anti_ban", "fetchConfig skipped, recently fetched")
                }
                return@launch
            }

            // 原子更新 lastFetchTime，防止并发请求
            if (!lastFetchTime.compareAndSet(lastTime, now)) {
                if (AppBase.instance.isDebug) {
                    AppBase.instance.logger.d("tag_http_anti_ban", "fetchConfig skipped, concurrent fetch in progress")
                }
                return@launch
            }

            var cfg: NetAntiBanConfig? = null
            var sourceName = "unknown"
            // The first non-null result wins; sourceName stays "unknown" if every fetcher fails or
            // none exist.
            for (fetcher in fetchers) {
                cfg = fetcher.getConfig()
                if (cfg != null) {
                    sourceName = fetcher.sourceName
                    break
                }
            }
            val config = cfg
            if (config != null) {
                val mergeConfig = getMergeConfig(config)
                mergeConfig.toJson2()?.let { NetPref.netAntiBanConfig = it }
                remoteConfig = mergeConfig
                // Restamps on success so the interval counts from completion; after a failure the
                // stamp claimed above remains, so non-forced retries still wait five minutes.
                lastFetchTime.set(System.currentTimeMillis())

                // Snapshots the getters once so every listener receives the same values.
                val hostGroups = hostGroups
                val hostReplaceMap = hostReplaceMap
                val dnsMap = dnsMap
                val event = NetAntiBanStatEvent(NetAntiBanStatEvent.Action.CONFIG_FETCH_SUCCESS)
                event.strKey5.setValue(sourceName)
                event.report()

                invokeMultiListener {
                    it.updateHostGroups(hostGroups)
                    // The replace map is sent only when the merged config has one.
                    hostReplaceMap?.let { replaceMap -> it.updateHostReplaceMap(replaceMap) }
                    it.updateDnsMap(dnsMap)
                }
            } else {
                val event = NetAntiBanStatEvent(NetAntiBanStatEvent.Action.CONFIG_FETCH_FAILED)
                event.strKey5.setValue(sourceName)
                event.report()
            }
        }
    }

    private fun getMergeConfig(config: NetAntiBanConfig): AntiBanConfig {
        val uid = this@NetAntiBanManager.config.uid
        // A uid of 0 or below skips the user-group lookup.
        val userConfig = if (uid > 0) findUidGroup(config, uid) else null
        // The country key is read from the profile's nickname field.
        val countryCode = this@NetAntiBanManager.config.nickname
        val countryConfig = if (countryCode.isNotEmpty()) getCountryConfig(config, countryCode) else null
        val mergeConfig = AntiBanConfig.mergeConfig(config, countryConfig, userConfig)
        val env = AppBase.instance
        if (env.isDebug) {
            env.logger.d(
                "tag_http_anti_ban",
                "getMergeConfig: uid=$uid, countryCode=$countryCode, mergeConfig=$mergeConfig"
            )
        }
        return mergeConfig
    }

    /**
     * Returns the first user group whose uids contain uid, or null if none match.
     */
    private fun findUidGroup(config: NetAntiBanConfig, uid: Long): UserAntiBanConfig? {
        return config.user.find { uid in it.uids }
    }

    private fun getCountryConfig(
        config: NetAntiBanConfig,
        countryCode: String
    ): AntiBanConfig? {
        return config.country[countryCode]
    }

    /** Hands the current host groups, replace map and DNS map to one listener. */
    override fun applyConfig(listener: HostConfigListener) {
        listener.updateHostGroups(hostGroups)
        hostReplaceMap?.let { listener.updateHostReplaceMap(it) }
        listener.updateDnsMap(dnsMap)
    }

    /**
     * Defaults to true when no config is loaded.
     */
    override val isEnabled: Boolean
        get() = remoteConfig?.dohIncludeIpv6 ?: true

    /**
     * Defaults to false when no config is loaded.
     */
    override val isFallbackEnabled: Boolean
        get() = remoteConfig?.dohCheckEnable ?: false

    override val isVersionSupported: Boolean
        get() {
            // No config or no minimum version means unsupported; with a minimum of 120, version
            // 118 gives false and 120 gives true.
            val minVersionCode = remoteConfig?.dohMinVersion ?: return false
            val currentVersionCode = AppVersionHelper.instance.versionCode
            return currentVersionCode >= minVersionCode
        }

    override val hostGroups: List<HostGroup>
        get() = remoteConfig?.hosts ?: emptyList()

    override val hostIpMap: Map<String, List<String>>
        get() = remoteConfig?.dohBootstrapIps ?: emptyMap()

    override val hostReplaceMap: Map<String, String>?
        get() = remoteConfig?.replace

    override val dnsMap: Map<String, String>
        get() = remoteConfig?.dns ?: emptyMap()

    companion object
}
