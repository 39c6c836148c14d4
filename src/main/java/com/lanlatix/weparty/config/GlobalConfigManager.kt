/*
 * Keeps an in-memory cache of server config strings keyed by integer config type, loaded from a
 * persisted JSON map when constructed and refreshed over the network. Network fetches go through
 * suspendGetGlobalConfig, which overwrites cached entries, writes the whole map back to storage
 * and reapplies the switch flags; callers then pass results to per-type listeners. Refreshes are
 * throttled by a 15-minute window, with one timestamp for the full sync and one per type for
 * single observes. Enabling starts a full fetch and schedules getConfigRunnable, while disabling
 * clears the timer, timestamps and cache. It also compares a cached remote game version entry with
 * a local version file to decide whether a game may run.
 */
package com.lanlatix.weparty.config

import android.util.Log
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.collections.SynchronizedList
import com.lanlatix.frame.data.json.fromJsonClass
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.game.data.GameAppVersionOldCanPlayGameError
import com.lanlatix.weparty.module.game.data.GameAppVersionOldNeedUpgradeError
import com.lanlatix.weparty.module.game.data.GameInfoLostError
import com.lanlatix.weparty.module.game.data.GameVersionNotMatchError
import com.lanlatix.weparty.module.game.unified.AppGameType
import com.lanlatix.weparty.storage.file.migration.OfflineH5PathManager
import com.google.gson.reflect.TypeToken
import app.game.entrance.GameVersion
import java.io.File
import java.io.FileReader
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.util.logError
import app.im.log.Logger
import socket.ApiResponse
import app.toast2.ToastUtils

class GlobalConfigManager : BaseFrame<DnsFrameContext>(), GlobalConfigService {
    /**
     * Created lazily, so the service is only built once a network call actually happens.
     */
    private val configHttpService: GlobalConfigApi by lazy { App.instance.networkService.createService(GlobalConfigApi::class.java) }

    /**
     * 配置的缓存
     */
    private val configCache: HashMap<Int, List<String>> = GlobalConfigLocalService.configMap.run {
        // Seeded from the persisted JSON string. If parsing throws or yields null, the cache
        // starts empty and every type reads as null until a fetch fills it.
        val typeToken = object : TypeToken<HashMap<Int, List<String>>?>() {
        }
        (try {
            gson.fromJson<HashMap<Int, List<String>>?>(this, typeToken.type)
        } catch (e: Exception) {
            logError(AppBase.instance, "tag_gson", "froJsonErrorNull, e:$e")
            null
        }) ?: hashMapOf()
    }

    /**
     * Parses the first string stored for the base switch type as EnableSwitchConfig and copies its
     * two offline H5 flags into local storage. If the type is absent or empty, or parsing fails or
     * gives null, the function returns without touching the stored flags.
     */
    private fun applySwitchConfig() {
        configCache[GlobalConfigType.GLOBAL_BASE_ENABLE_SWITCH_CONFIG.value]?.firstOrNull()?.let {
            val type = object : TypeToken<EnableSwitchConfig>() {}.type
            (try {
                gson.fromJson<EnableSwitchConfig>(it, type)
            } catch (e: Exception) {
                logError(AppBase.instance, "tag_gson", "froJsonErrorNull, e:$e")
                null
            }) ?: return
        }?.also {
            GlobalConfigLocalService.offlineH5Enable = it.offlineH5Enable
            GlobalConfigLocalService.offlineH5LoadEnable = it.offlineH5LoadEnable
        }
    }

    /** 同步时间戳, 所有Type一个key */
    private var lastSyncTime = 0L

    /** 记录每一个配置类型的请求时间戳 */
    private val lastRefreshTimes = ConcurrentHashMap<GlobalConfigType, Long>()
    /**
     * Integer values of every config type, sent as the request list for a full sync.
     */
    private val allConfigTypeValues: List<Int> = GlobalConfigType.values().map { it.value }
    /**
     * A single lazy instance is used so that removeCallbacks matches the runnable that was posted.
     * Each run fetches (past the throttle, whose timestamp is taken after the fetch that started
     * this timer, so a throttled run would wait another period) and reposts itself, which gives a
     * repeating 15-minute refresh.
     */
    private val getConfigRunnable by lazy {
        Runnable {
            getAllGlobalConfig(true)
        }
    }

    /**
     * Setting true forces a full fetch, which also schedules the next timed refresh. Setting false
     * runs logout. Assigning the same value again repeats the action.
     */
    override var isEnabled = false
        set(value) {
            field = value
            if (value) getAllGlobalConfig(true) else logout()
        }

    private val configListeners = ConcurrentHashMap<GlobalConfigType, SynchronizedList<ConfigChangeListener>>()

    override fun addConfigListener(configType: GlobalConfigType, listener: ConfigChangeListener) {
        val listeners = configListeners[configType] ?: SynchronizedList()
        // addIfAbsent keeps one listener from being registered twice for the same type.
        listeners.addIfAbsent(listener)
        configListeners[configType] = listeners
    }

    override fun removeConfigListener(configType: GlobalConfigType, listener: ConfigChangeListener) {
        // Removing from a type with no list still stores an empty list for that type.
        val listeners = configListeners[configType] ?: SynchronizedList()
        listeners.remove(listener)
        configListeners[configType] = listeners
    }

    /**
     * Reads the cache only and never fetches, so it returns null for a type not yet loaded.
     */
    override fun getCachedConfigs(configType: GlobalConfigType): List<String>? {
        return configCache[configType.value]
    }

    /**
     * Maps checkGameValid's outcome to (playable, config). Success and a version mismatch set
     * needDownload true. An old app that has a local package stays playable without a download.
     * Any other failure returns false. Every failure shows its message as a toast, and a null
     * config simply skips the needDownload update.
     */
    override suspend fun checkGameValidWithConfig(type: GlobalConfigType): Pair<Boolean, GameVersionConfig?> {
        val config = fromJsonClass(
            globalConfigManager
                .suspendGetConfig(false, type)
                ?.firstOrNull(),
            GameVersionConfig::class.java
        )
        val result = globalConfigManager.checkGameValid(type)
        return when (result) {
            is Result2.Success -> {
                config?.needDownload = true
                Pair(true, config)
            }
            is Result2.Failure -> {
                Log.e("tag_game", "offline game check, rlt: ${result.error.msg}")
                ToastUtils.showToast(result.error.msg)
                when (result.error) {
                    is GameAppVersionOldCanPlayGameError -> {
                        config?.needDownload = false
                        Pair(true, config)
                    }
                    is GameVersionNotMatchError -> {
                        config?.needDownload = true
                        Pair(true, config)
                    }
                    else -> {
                        Pair(false, config)
                    }
                }
            }
        }
    }

    /**
     * Maps the config type to a decor type, and 0 or an unmapped type means no local game.
     * Example: decorType 3 gives directory "game-3". A missing directory, missing version.txt or a
     * parse failure all give null.
     */
    private suspend fun getGameInfo(type: GlobalConfigType): GameVersion? {
        val appGameType = AppGameType.fromGlobalConfigType(type)
        val decorType = appGameType?.decorType?.value ?: 0
        if (decorType == 0) return null
        val packageName = "game-$decorType"
        val gameDir = OfflineH5PathManager.resolveGameDir(packageName)
        if (!File(gameDir).exists() || !File(gameDir).isDirectory) {
            return null
        }
        // The file is read on the thread pool rather than the caller's dispatcher.
        return withContext(Dispatcher.threadPool) {
            val file = File(gameDir + File.separator + "version.txt")
            var gameVersion: GameVersion? = null
            if (file.exists() && file.isFile) {
                try {
                    gameVersion = gson.fromJson(FileReader(file), GameVersion::class.java)
                } catch (e: Exception) {
                    Logger.e("tag_game", "getLocalGameInfo version fail, for ${e.message}")
                }
            }
            gameVersion
        }
    }

    /**
     * Uses only the cached remote entry and never fetches. A missing remote entry fails first,
     * before any version is compared.
     */
    override suspend fun checkGameValid(type: GlobalConfigType): Result2<Any> {
        val remoteGameInfo = fromJsonClass(configCache[type.value]?.firstOrNull(), GameVersionConfig::class.java)
        val localGameInfo = getGameInfo(type)
        Logger.d("tag_game", "checkGameValid type: $type")
        Logger.d("tag_game", "getRemoteGameInfo version: $remoteGameInfo")
        Logger.d("tag_game", "getLocalGameInfo version: $localGameInfo")
        if (remoteGameInfo == null) {
            return Result2.Failure(GameInfoLostError())
        }
        // Example: app versionCode 50 with minClientVersion 60 gives the can-play error if a local
        // package exists, otherwise the upgrade error. With the app new enough, remote versionCode
        // 12 and local 10 gives GameVersionNotMatchError. With no local package, the result is
        // Success.
        return if (remoteGameInfo.minClientVersion > AppVersionHelper.instance.versionCode) {//如果当前客户端小于最小版本号
            if (localGameInfo != null) {//如果本地有游戏包,提示游戏可玩
                Result2.Failure(GameAppVersionOldCanPlayGameError())
            } else {//本地无游戏包
                Result2.Failure(GameAppVersionOldNeedUpgradeError())
            }
        } else if (localGameInfo != null && localGameInfo.versionCode < remoteGameInfo.versionCode) {
            //待升级
            Result2.Failure(GameVersionNotMatchError())
        } else {
            Result2.Success(Any())
        }
    }

    /**
     * Returns at once and fills the LiveData from a coroutine. A type never refreshed has stamp 0,
     * so its first call always fetches. The per-type stamp moves only on success, so a failed
     * fetch is retried on the next call. Whatever is cached afterwards is still sent.
     */
    override fun observeConfigs(forceNet: Boolean, configType: GlobalConfigType): SingleEventLiveData<List<String>?> {
        val onceMutableLiveData = SingleEventLiveData<List<String>?>()
        launch {
            //时间戳判断
            if (forceNet || System.currentTimeMillis() - (lastRefreshTimes[configType] ?: 0L) > 15 * 60 * 1000L) {
                val result = suspendGetGlobalConfig(listOf(configType.value))
                if (result is Result2.Success) {
                    lastRefreshTimes[configType] = System.currentTimeMillis()
                }
            }
            val config = configCache[configType.value]
            onceMutableLiveData.send(config)
            if (config != null) {
                // Listeners hear only about non-null values.
                notifyConfigs(configType, config)
            }
        }
        return onceMutableLiveData
    }

    private fun notifyConfigs(
        configType: GlobalConfigType,
        configs: List<String>,
    ) {
        configListeners[configType]?.forEach { listener ->
            listener.onConfigChanged(configType, configs)
        }
    }

    /**
     * Snapshot so notification iterates a map that later cache writes don't change.
     */
    private suspend fun copyConfigs(): Map<Int, List<String>> {
        return withContext(coroutineContext) {
            LinkedHashMap<Int, List<String>>().also { out ->
                out.putAll(configCache)
            }
        }
    }

    private fun notifyConfigs(configs: Map<Int, List<String>>) {
        configs.forEach {
            // Keys with no matching GlobalConfigType are skipped.
            val configType = GlobalConfigType.fromValue(it.key) ?: return@forEach
            configListeners[configType]?.forEach { listener ->
                listener.onConfigChanged(configType, it.value)
            }
        }
    }

    override fun getAllGlobalConfig(forceNet: Boolean) {
        if (forceNet) {
            // Restarts the refresh timer before the fetch, so the next timed run is a full period
            // after this call.
            scheduleRefresh()
        }
        launch {
            // lastSyncTime moves only on success, so failures are retried on the next call.
            // Listeners for every cached type are notified after the fetch, whether it succeeded
            // or not.
            if (forceNet || System.currentTimeMillis() - lastSyncTime > 15 * 60 * 1000L) {
                //合并请求
                val result = suspendGetGlobalConfig(allConfigTypeValues)
                if (result is Result2.Success) {
                    lastSyncTime = System.currentTimeMillis()
                }
                notifyConfigs(copyConfigs())
            }
        }
    }

    /**
     * @param forceNet 是否强制网络
     * @param type 需要拉取的配置的类型
     */
    override suspend fun suspendGetConfig(forceNet: Boolean, type: GlobalConfigType): List<String>? {
        // Non-forced calls return a non-empty cached list with no network call. Otherwise only
        // this type is fetched. On success the cache takes the returned list, but a response
        // without this type returns null and leaves the cache as it was. On failure the old cached
        // value is returned. This path neither persists the cache nor reapplies the switch flags.
        val cached = configCache[type.value]
        if (!forceNet) {
            cached?.takeIf {
                it.isNotEmpty()
            }?.let {//有值的情况下
                return it
            }
        }
        val result = configHttpService.getGlobalConfig(GetGlobalConfigReq(configs = listOf(type.value)))
        return when (result) {
            is Result2.Success -> {
                result.data?.data?.configsMap?.get(type.value)?.also {
                    configCache[type.value] = it
                }
            }
            is Result2.Failure -> cached
        }
    }

    /**
     * Only the first string is parsed, and an empty or missing list gives null.
     */
    suspend fun <T> suspendGetConfig(forceNet: Boolean, type: GlobalConfigType, clazz: Class<T>): T? {
        return suspendGetConfig(forceNet, type)?.let {
            if (it.isNullOrEmpty()) {
                return null
            }
            fromJsonClass(it.firstOrNull(), clazz)
        }
    }

    /**
     * Never forces the network. Each string is parsed on its own, unparseable ones are dropped,
     * and no config gives an empty list.
     */
    override suspend fun <T> suspendGetConfigList(type: GlobalConfigType, clazz: Class<T>): List<T> {
        return suspendGetConfig(forceNet = false, type = type)?.takeIf { it.isNotEmpty() }?.mapNotNull {
            fromJsonClass(it, clazz)
        }?.toList() ?: emptyList()
    }

    /**
     * 强制网络请求
     */
    private suspend fun suspendGetGlobalConfig(list: List<Int>): Result2<ApiResponse<GlobalConfigResponse?>?> {
        // On success every requested type is overwritten, and a type missing from the response
        // becomes an empty list. Example: request [1, 2] with only 1 returned caches type 2 as [].
        // A failure leaves the cache unchanged.
        val result = configHttpService.getGlobalConfig(GetGlobalConfigReq(configs = list))
        if (result is Result2.Success) {
            val data = result.data?.data
            list.forEach { type ->
                configCache[type] = data?.configsMap?.get(type) ?: listOf()
            }
            withContext(coroutineContext) {
                // The whole cache is written back, not only the requested types, and the switch
                // flags are then re-derived from it.
                GlobalConfigLocalService.configMap = configCache.toJson2() ?: ""
                applySwitchConfig()
            }
        }
        return result
    }

    /**
     * Runs inside a coroutine, so the timer stop and the resets take effect asynchronously. The
     * persisted map is left as it is.
     */
    override fun logout() {
        launch {
            stopJob(getConfigRunnable)
            lastSyncTime = 0L
            lastRefreshTimes.clear()
            configCache.clear()
        }
    }

    private fun scheduleRefresh() {
        // Stopping first leaves at most one pending run. This relies on the same lazy runnable
        // instance being passed each time.
        stopJob(getConfigRunnable)
        startJob(getConfigRunnable, 15 * 60 * 1000L)
    }
}
