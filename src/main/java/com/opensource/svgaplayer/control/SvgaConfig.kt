package com.opensource.svgaplayer.control

import util.Supplier

import fetcher.Fetcher

import fetcher.DrawableFetcher

import com.opensource.svgaplayer.disk.DiskCacheStoreParams

import com.opensource.svgaplayer.disk.FileCacheParams

import com.opensource.svgaplayer.disk.UnzipCacheParams

import com.opensource.svgaplayer.executor.SvgaExecutorSupplier

import app.memcache.MemoryCacheParams

import cache.SvgaMemoryCache

/**
 * Only designWidthPx has no default, so it must always be passed. Every supplier defaults to null.
 * As a data class, copy() can change single fields, and equality compares all fields, including
 * the suppliers.
 */
data class  SvgaConfig(
    val memoryCacheParamsSupplier: Supplier<MemoryCacheParams>? = null,
    val cacheTrimStrategySupplier: Supplier<SvgaMemoryCache.CacheTrimStrategy>? = null,
    val fetcherSupplier: Supplier<Fetcher>? = null,
    val listener: DialogData? = null,

    val executorsSupplier: SvgaExecutorSupplier? = null,

    val debuggable: Boolean = false,
    /**
     * SVGA 下载的缓存配置
     */
    val fileCacheSupplier: Supplier<FileCacheParams>? = null,
    val unzipCacheSupplier: Supplier<UnzipCacheParams>? = null,
    /**
     * 底层 cache 配置
     */
    val diskCacheParamsSupplier: DiskCacheStoreParams? = null,
    /**
     * 播放器内核
     */
    val parserProxySupplier: Supplier<SvgaEntityDecoder>? = null,

    val imageFetcher: DrawableFetcher? = null,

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
    val enableSvgaChecker: Boolean = false,
    /**
     * 是否提示 svga 时长检测结果, 默认: false
     */
    val enableShowSvgaCheckResult: Boolean = false
)
