/*
 * Merges a local and a network source into one Flow: both loads start at once, each success is
 * emitted as it arrives, and one failure is emitted only when both fail. Subclasses supply the two
 * suspend loaders.
 */
package com.lanlatix.weparty.cache

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * 缓存仓库
 *
 * @constructor Create empty Cache repository
 */
abstract class CacheRepository<T> {

    /**
     * 获取数据，如果 local 有值先拿本地的，如果 net 有值则拿 net 的，如果两个都没有值失败返回
     */
    fun getData(): Flow<Result2<T>> = channelFlow {
        coroutineScope {
            val dataFromLocalDeffer = async {
                dataFromLocal().apply {
                    if (this is Result2.Success) {
                        // Depending on timing, this can run before a net success, so collectors
                        // may see two successes.
                        send(this)
                    }
                }
            }
            val dataFromNetDeffer = async {
                dataFromNet().apply {
                    if (this is Result2.Success) {
                        send(this)
                        // local 数据会晚于 net 数据，此时没有必要获取 local， 取消掉
                        dataFromLocalDeffer.cancel()
                    }
                }
            }
            val netData = dataFromNetDeffer.await()
            // After a net success the local job may already be cancelled, so it is not awaited;
            // localData stays null and the failure check cannot fire.
            val localData = if (netData is Result2.Success) null else dataFromLocalDeffer.await()
            if (localData is Result2.Failure && netData is Result2.Failure) {
                send(Result2.Failure(BaseError("load data error")))
            }
        }
    }

    /**
     * 从网络获取数据
     */
    abstract suspend fun dataFromNet(): Result2<T>

    /**
     * 从本地获取数据
     */
    abstract suspend fun dataFromLocal(): Result2<T>
}
