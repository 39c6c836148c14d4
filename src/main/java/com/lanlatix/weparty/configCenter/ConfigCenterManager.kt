package com.lanlatix.weparty.configCenter

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.App
import com.lanlatix.weparty.configCenter.stat.ConfigCenterStatEvent
import com.lanlatix.weparty.debug.DebugPrefs
import app.i18n.DynamicStringConfig
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.im.log.Logger
import app.level2.NobleLevelConfig

/**
 * 配置中心统一管理器。
 *
 * 调用 [loadAll] 批量加载所有配置。
 * 每个 [ConfigItem] 包含自己的 parser，Manager 只负责调度 Store/Puller 并写入缓存。
 *
 * **使用方式：**
 * ```kotlin
 * ConfigCenterManager.loadAll()
 * ```
 *
 * **扩展方式：**
 * 1. 定义数据模型类型 `T`
 * 2. 创建 [ConfigItem]（Json 或 Gson 解析器）
 * 3. 将配置项追加到 [configs] 列表中
 *
 * @see ConfigCenterStore 配置内容存储
 * @see ConfigCenterPuller 底层 HTTP 条件拉取
 * @see ConfigCenterLocalService 磁盘存储服务
 * @see ConfigItem 配置项定义
 */
object ConfigCenterManager {

    // ────── 配置注册表 ──────

    /**
     * 所有已注册的动态配置项列表。
     * 新增配置只需在此列表中追加一项即可自动参与加载。
     */
    private val configs: List<ConfigItem<*>> = listOf(
        // 动态字符串配置（Json 解析器）
        ConfigItem(
            "resource_dynamic_string",
            "https://cdn.example/config-platform/app/h5-prod/json/resource_dynamic_string.json",
            DynamicStringConfig::class.java,
            JsonStringParser,
        ),
        ConfigItem(
            "yoki_noble_config",
            "https://cdn.example/config-platform/app/h5-prod/json/noble_config.json",
            NobleLevelConfig::class.java,
            GsonParser
        )
    )

    // ────── Mutex 锁（确保 loadAll 不并发执行） ──────

    /** 加载互斥锁，防止多次调用 loadAll() 导致重复加载。 */
    private val loadMutex = Mutex()

    // ────── 内部缓存 ──────

    /** configKey → 解析后的配置对象，供 getCachedValue() 查询 */
    private val cache = LinkedHashMap<String, Any?>()

    /** 初始化标志，防止重复初始化 */
    private var initialized = false

    /** 配置内容存储 */
    private lateinit var store: ConfigCenterStore

    /** 底层 HTTP 条件拉取器 */
    private lateinit var puller: ConfigCenterPuller

    /**
     * 初始化配置中心管理器。
     *
     * 创建 [ConfigCenterStore] / [ConfigCenterPuller] 实例。
     */
    fun init() {
        // Repeat calls keep the first store and puller. init() must run before loadAll(), or
        // reading the lateinit puller throws.
        if (initialized) return
        store = ConfigCenterStore()
        puller = ConfigCenterPuller(App.instance.networkService)
        initialized = true
    }

    /**
     * 批量加载所有配置（串行执行）。
     *
     * 对每个 [ConfigItem] 依次执行：
     * 1. [ConfigCenterPuller.fetchConditional] 发起 HTTP 条件请求
     * 2. [ConfigCenterStore.saveRemote] 持久化远端内容（仅 Updated 时）
     * 3. [ConfigCenterLocalService] 持久化 ETag / Last-Modified（仅 Updated 时）
     * 4. [ConfigItem.parser] 解析返回最终配置对象并写入内部缓存
     * 5. [ConfigCenterStatEvent] 上报拉取、解析和汇总结果
     *
     * 使用 [Mutex] 确保不会被并发调用。
     */
    // ────── 批量加载 ──────

    suspend fun loadAll() = withContext(Dispatcher.threadPool) {
        loadMutex.withLock {
            // Cleared on every load, so a key whose parse now fails reads null instead of the
            // object from the previous load.
            cache.clear()

            val start = System.currentTimeMillis()
            var failedCount = 0
            for (item in configs) {
                val etag = ConfigCenterLocalService.getEtag(item.configKey)
                val lastModified = ConfigCenterLocalService.getLastModified(item.configKey)

                // HTTP 条件拉取
                val fetchStart = System.currentTimeMillis()
                // Starts as FAILED so the null branch below needs no assignment.
                var fetchResult = ConfigCenterStatEvent.FetchResult.FAILED
                when (val r = puller.fetchConditional(DebugPrefs.onFixedHost(item.url), etag, lastModified)) {
                    is ConfigResult.Updated -> {
                        // The body is saved before the headers. If saveRemote throws, the ETag is
                        // not advanced, and a later 304 cannot point at content that was never
                        // stored.
                        store.saveRemote(item.configKey, r.body)
                        ConfigCenterLocalService.saveHeaders(item.configKey, r.etag, r.lastModified)
                        fetchResult= ConfigCenterStatEvent.FetchResult.UPDATED
                    }
                    is ConfigResult.NotModified -> {
                        fetchResult= ConfigCenterStatEvent.FetchResult.NOT_MODIFIED
                    }
                    // A failed fetch leaves the stored body and headers untouched. Parsing below
                    // still runs on whatever the store holds.
                    null -> {
                        Logger.log(TAG, "loadAll: ${item.configKey} fetch failed, will use disk/baseline")
                    }
                }
                ConfigCenterStatEvent.reportFetch(item.configKey, fetchResult, System.currentTimeMillis() - fetchStart)

                // 解析：通过 item.parser 获取最终配置对象
                val entry = loadEntry(item)
                if (entry != null) {
                    // Only content fetched this round counts as SUCCESS. A 304 or a failed fetch
                    // that still parses is FALLBACK.
                    val parseResult = when (fetchResult) {
                        ConfigCenterStatEvent.FetchResult.UPDATED -> ConfigCenterStatEvent.ParseResult.SUCCESS
                        else -> ConfigCenterStatEvent.ParseResult.FALLBACK
                    }
                    ConfigCenterStatEvent.reportParse(item.configKey, parseResult)
                } else {
                    // Counts parse failures only. A failed fetch that falls back to a parsable
                    // stored body is not counted here.
                    failedCount++
                    ConfigCenterStatEvent.reportParse(item.configKey, ConfigCenterStatEvent.ParseResult.FAILED)
                    Logger.log(TAG, "loadAll: ${item.configKey} no valid config found")
                }
            }
            // Items load one after another, so this total is roughly the sum of all fetch and
            // parse times.
            ConfigCenterStatEvent.reportLoadComplete(System.currentTimeMillis() - start, configs.size, failedCount)

        }
    }

    // ────── 单项加载（内部） ──────

    /**
     * 加载单个配置项：先解析并缓存，然后返回最终配置对象。
     *
     * @param item 要加载的配置项
     * @return 最终配置对象，解析失败时为 null
     */
    private fun loadEntry(item: ConfigItem<*>): Any? {
        val parsed = item.parser.parse(item, store)
        // Null results are cached too, so a failed key maps to null.
        cache[item.configKey] = parsed
        return parsed
    }

    // ────── 缓存查询 ──────

    /**
     * 根据 configKey 获取最近一次解析的原始对象。
     *
     * @param configKey 配置唯一标识符（如 [ConfigItem.configKey]）
     * @return 最终配置对象，若对应配置从未加载过则返回 null
     */
    fun getCachedValue(configKey: String): Any? {
        // Null means never loaded, last parse failed, or not yet reached in a load that is
        // running.
        return cache[configKey]
    }

    // ────── 日志 ──────

    private const val TAG = "tag_config_center"
}
