/*
 * A generic keyed repository that serves values from an LruCache of timestamped entries and gets
 * missing ones through the subclass's fetchRemote. Direct calls go through fetchDataBatch, which
 * reads fresh cache entries first, then requests the rest in chunks of batchSize and stores them.
 * Batch-scene calls to fetchData instead suspend on a shared pending FetchBatch. The first such
 * call launches a job that waits collectDelay, detaches the batch and resumes every waiter from
 * one combined fetch. storeFetched pushes changed values to the registered listeners, which
 * observeData turns into a Flow of merged maps for each key set.
 */
package com.lanlatix.frame.data.repo

import android.os.SystemClock
import android.util.LruCache
import com.lanlatix.frame.base.AppBase
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "DataSectionRepo"

abstract class DataSectionRepo<K, D> internal constructor(
    val scope: CoroutineScope,
    private val cache: LruCache<K, Pair<Long, D>>,
    private var pendingTask: FetchBatch<K, D>?,
    private val listeners: MutableList<MapStateHolder<K, D>>,
    val repoName: DataSection<D>
) {
    /**
     * Milliseconds that batch-scene requests are gathered before one fetch runs; 2000 by default.
     */
    protected open val collectDelay: Long
        get() = 2 * 1000L

    /**
     * Freshness window in milliseconds, used when a call passes no positive ttl; zero or less
     * means cached entries never expire.
     */
    protected open val cacheTtl: Long
        get() = 0L

    /**
     * When false, fetchData skips batching and fetches the single key at once.
     */
    protected open val isBatchReady: Boolean
        get() = true

    /**
     * Maximum keys per fetchRemote call; with 250 missing keys and a size of 100, fetchDataBatch
     * makes calls of 100, 100 and 50 keys.
     */
    protected open val batchSize: Int
        get() = Int.MAX_VALUE

    /**
     * storeFetched asks this only when both the cached and the new value are non-null; returning
     * false keeps the old entry and its timestamp.
     */
    protected open fun isValueChanged(oldValue: D, newValue: D): Boolean = true

    /**
     * 监听指定key的数据变化，先回调缓存中已有的数据，再按刷新策略拉取
     */
    fun observeData(keys: Set<K>, refreshStrategy: RefreshStrategy): Flow<Map<K, D?>> = callbackFlow {
        val listener = object : MapStateHolder<K, D>() {
            // The holder's map accumulates every observed key seen so far, so each emission is the
            // full merged state rather than just the delta.
            override fun onMapUpdated(updateData: Map<K, D?>) {
                if (updateData.isEmpty()) return
                // For example, with keys {a, b} an update {b, c} merges only b, and an update {c}
                // is dropped.
                if (updateData.keys.none { it in keys }) return
                val merged = map + updateData.filterKeys { it in keys }
                map = merged
                this@callbackFlow.trySend(merged)
            }
        }
        // Cached values are read with the default ttl and emitted before the listener is
        // registered.
        val initialCached = fetchFromCache(keys)

        if (initialCached.isNotEmpty()) {
            listener.onMapUpdated(initialCached)
        }

        AppBase.instance.logger.d(
            TAG,
            "Repo($repoName), add listener! keySet: $keys"
        )

        listeners.add(listener)

        // REFRESH_MISSING fetches only keys absent from that first cache read; REFRESH_ALL
        // refetches every key and bypasses the cache.
        val targetKeys = when (refreshStrategy) {
            RefreshStrategy.REFRESH_NONE -> emptySet()
            RefreshStrategy.REFRESH_MISSING -> keys.filter { key ->
                !initialCached.containsKey(key)
            }.toSet()
            RefreshStrategy.REFRESH_ALL -> keys
        }
        // The keys join the same pending batch and share one remote call; their results reach the
        // flow through storeFetched's listener call, not through the jobs' return values.
        val refreshJobs = targetKeys.map { key ->
            scope.launch {
                fetchData(
                    key = key,
                    isRefresh = refreshStrategy == RefreshStrategy.REFRESH_ALL,
                    isBatchScene = true
                )
            }
        }

        // Cancelling the jobs drops their keys from the pending batch through fetchData's
        // cancellation handler.
        awaitClose {
            refreshJobs.forEach { it.cancel() }
            listeners.remove(listener)
        }
    }

    /**
     * 拉取单个数据：非批量场景直接拉取；批量场景先查缓存，未命中则加入待合并的批量任务
     */
    suspend fun fetchData(
        key: K,
        isRefresh: Boolean = false,
        isBatchScene: Boolean = false,
        cacheTtl: Long = -1L
    ): D? {
        AppBase.instance.logger.i(
            TAG,
            "Repo($repoName), fetch data, key=$key, forceUpdate = $isRefresh, waitForBatch: $isBatchScene"
        )

        // This path honours the caller's cacheTtl and returns without waiting for collectDelay.
        if (!isBatchScene || !isBatchReady) {
            return fetchDataBatch(setOf(key), isRefresh, cacheTtl)[key]
        }

        // Fresh cached keys return here, before suspending, so they never wait for a batch.
        if (!isRefresh) {
            fetchSingleFromCache(key, cacheTtl)?.let { cached ->
                AppBase.instance.logger.i(
                    TAG,
                    "Repo($repoName), fetch data($key) from cache"
                )
                return cached
            }
        }

        // The combined fetch later runs with the default ttl, not this call's cacheTtl.
        return suspendCancellableCoroutine { cont ->
            val batch = pendingTask ?: FetchBatch<K, D>()
            batch.keys.add(key)
            // Counting waiters per key means cancelling one of two callers for the same key only
            // drops the count from 2 to 1 and keeps the key in the batch.
            batch.keyFetchCount[key] = (batch.keyFetchCount[key] ?: 0) + 1
            // One refresh request makes the whole batch bypass the cache.
            batch.refreshPending = batch.refreshPending || isRefresh
            val waiter = KeyedCallback<K, D>(key) { result ->
                if (cont.isActive) cont.resume(result)
            }
            batch.callbacks.add(waiter)
            if(pendingTask == null) {
                pendingTask = batch
                startCollectJob()
            }

            cont.invokeOnCancellation {
                AppBase.instance.logger.d(TAG, "Repo($repoName), fetchData cancelled, key=$key")
                batch.callbacks.remove(waiter)
                val refCount = batch.keyFetchCount[key] ?: 0
                if (refCount <= 1) {
                    batch.keyFetchCount.remove(key)
                    batch.keys.remove(key)
                } else {
                    batch.keyFetchCount[key] = refCount - 1
                }
            }
        }
    }

    /**
     * 拉取数据，优先从缓存读，缓存不存在再从服务器拉
     */
    suspend fun fetchDataBatch(
        keySet: Set<K>,
        isRefresh: Boolean = false,
        cacheTtl: Long = -1L
    ): Map<K, D> {
        AppBase.instance.logger.i(
            TAG,
            "Repo($repoName), fetch data, key size=${keySet.size}, forceUpdate = $isRefresh"
        )

        val result = mutableMapOf<K, D>()

        // 1. 从缓存获取
        if (!isRefresh) {
            result.putAll(fetchFromCache(keySet, cacheTtl))
        }

        // 2. 缓存中没有的数据需要从网络拉取
        var remainingKeys = keySet.filter { !result.containsKey(it) }.toList()
        // Every key was served from cache, so no remote call is made.
        if (remainingKeys.isEmpty()) {
            AppBase.instance.logger.d(
                TAG,
                "Repo($repoName), fetch data, all data in cache"
            )
            return result
        }

        AppBase.instance.logger.d(
            TAG,
            "Repo($repoName), fetch remote data, key size=${remainingKeys.size}"
        )

        // 3. 从网络拉取数据
        while (remainingKeys.isNotEmpty()) {
            // subList returns views, so remainingKeys shrinks by batchSize each pass until the
            // final, smaller chunk.
            val currentKeys = if (remainingKeys.size > batchSize) {
                remainingKeys.subList(0, batchSize).toSet().also {
                    remainingKeys = remainingKeys.subList(batchSize, remainingKeys.size)
                }
            } else {
                remainingKeys.toSet().also {
                    remainingKeys = emptyList()
                }
            }

            val fetchedData = fetchRemote(currentKeys)
            // Storing each chunk before the next fetch notifies listeners once per chunk.
            storeFetched(fetchedData)
            result.putAll(fetchedData)
        }

        return result
    }

    private suspend fun fetchSingleFromCache(key: K, cacheTtl: Long): D? {
        return fetchFromCache(setOf(key), cacheTtl)[key]
    }

    protected abstract suspend fun fetchRemote(keySet: Set<K>): Map<K, D>

    protected open suspend fun fetchFromCache(keySet: Set<K>, cacheTtl: Long = -1L): Map<K, D> {
        return readCache(keySet, cacheTtl)
    }

    private fun isFresh(saved: Pair<Long, D>, cacheTtl: Long): Boolean {
        // With ttl 5000 and an entry saved at 10000, the entry is fresh at 14000 but stale at
        // 15000.
        val ttl = if (cacheTtl > 0) cacheTtl else this.cacheTtl
        return ttl <= 0 || (SystemClock.elapsedRealtime() - saved.first) < ttl
    }

    fun readCache(keySet: Set<K>, cacheTtl: Long): Map<K, D> {
        return keySet.mapNotNull { key ->
            val saved = cache[key]
            val value = if (saved != null && isFresh(saved, cacheTtl)) saved.second else null
            value?.let { key to it }
        }.toMap()
    }

    // 延迟一段时间收集请求，再合并成一次批量拉取
    private fun startCollectJob() {
        scope.launch {
            delay(collectDelay)
            // Clearing pendingTask before fetching makes requests that arrive during the fetch
            // start a new batch and a new collect job.
            val batch = pendingTask
            pendingTask = null
            if (batch != null && batch.keys.isNotEmpty()) {
                // A fetch that throws leaves the result empty, so no waiter is left suspended.
                val result = try { fetchDataBatch(batch.keys, batch.refreshPending) } catch (e: Exception) { emptyMap() }
                for (waiter in batch.callbacks) {
                    // A waiter whose key is absent from the result, or whose fetch failed, is
                    // resumed with null.
                    waiter.callback(result[waiter.key])
                }
            }
        }
    }

    protected open suspend fun storeFetched(data: Map<K, D>) {
        val updateValue = mutableMapOf<K, D?>()
        data.forEach { (key, value) ->
            val old = cache[key]?.second
            if (old == null || value == null || isValueChanged(old, value)) {
                // Storing stamps the current elapsedRealtime, which restarts the entry's freshness
                // window.
                cache.put(key, SystemClock.elapsedRealtime() to value)
                // A value equal to the old one is stamped again but not sent to listeners.
                if (old != value) {
                    updateValue[key] = value
                }
            }
        }
        // Listeners are told once per fetch, with every changed value.
        if (updateValue.isNotEmpty() && listeners.isNotEmpty()) {
            listeners.forEach {
                it.onMapUpdated(updateValue)
            }
        }
    }
}
