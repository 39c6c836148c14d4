/*
 * Holds the settings an SVGA player setup is built from: suppliers for memory cache parameters,
 * cache trim policy, network fetching, download and unzip file caches and the entity decoder, plus
 * an executor provider, request listener, image loader and behaviour flags. As a data class it
 * gets value equality and copy().
 */
package com.opensource.svgaplayer.control

import app.memcache.CacheManager
import app.memcache.MemoryCacheParams
import app.svga.fetch.ImageLoader
import app.svga.fetch.NetworkFetcher
import com.opensource.svgaplayer.disk.DiskCacheConfig
import com.opensource.svgaplayer.disk.FileCache
import com.opensource.svgaplayer.disk.StringFileCache
import com.opensource.svgaplayer.executor.ExecutorProvider
import svga.support.Provider2

/**
 * Every supplier and service defaults to null, so callers set only what they override.
 * designWidthPx has no default and must always be passed.
 */
data class  SvgaConfig(
    val memoryCacheParamsSupplier: Provider2<MemoryCacheParams>? = null,
    val cacheTrimStrategySupplier: Provider2<CacheManager.Config>? = null,
    val fetcherSupplier: Provider2<NetworkFetcher>? = null,
    val listener: IRequestListener? = null,

    val executorProvider: ExecutorProvider? = null,

    val isDebug: Boolean = false,
    /**
     * SVGA 下载的缓存配置
     */
    val fileCacheSupplier: Provider2<FileCache>? = null,
    val unzipCacheSupplier: Provider2<StringFileCache>? = null,
    /**
     * 底层 cache 配置
     */
    val diskCacheConfig: DiskCacheConfig? = null,
    /**
     * 播放器内核
     */
    val parserProxySupplier: Provider2<SvgaEntityDecoder>? = null,

    val imageFetcher: ImageLoader? = null,

    /**
     * 快速回收，不等待被 GC
     */
    val quickRecycled: Boolean = true,

    /**
     *  设计稿宽度
     */
    val designWidthPx: Float,

    /**
     *  是否启用 svga 时长检测
     */
    val isEnableSvgaChecker: Boolean = false,
    /**
     * 是否提示 svga 时长检测结果, 默认: false
     */
    val isEnableShowSvgaCheckResult: Boolean = false
)
