package com.lanlatix.frame.image

import imageconfig.ImageConfig

import app.image.callback.BitmapLoadCallback
import app.image.callback.ReferenceHolderCallback
import app.image.callback.ResultCallback

import android.graphics.Bitmap

import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread

/**
 * Loads, caches and prefetches images by URL. getBitmapSync blocks and is marked for worker
 * threads only. The suspend members must be called from a coroutine.
 */
interface ImageLoader {

    /**
     * 设置图片配置
     * @param config 图片配置
     */
    fun setImageConfig(config: ImageConfig)

    /**
     * 加载图片。
     * @param url 图片的 URL。
     * @param callback 图片加载完成后的回调。
     */
    fun loadImage(url: String, callback: ResultCallback?)

    /**
     * 获取图片的 Bitmap
     * @param url 图片的 URL
     * @param sizeIfAnimate 图片大小
     * @param fromCache 是否从缓存中获取，默认 false
     * @param placeHolderResId 占位图，默认 null
     */
    @WorkerThread
    fun getBitmapSync(
        url: String,
        sizeIfAnimate: android.util.Size,
        fromCache: Boolean = false,
        @DrawableRes placeHolderResId: Int? = null
    ): Bitmap?

    /**
     * 拉取图片。
     * @param url 图片的 URL。
     * @param callback 图片加载完成后的回调。
     * @param needTransform 是否只解码静态图（动图取首帧）。
     */
    fun fetchImage(url: String, callback: BitmapLoadCallback, needTransform: Boolean = false)

    /**
     * 预取图片。
     * @param url 图片的 URL。
     */
    suspend fun prefetchImage(url: String?)

    /**
     * 从缓存中移除图片。
     * @param url 图片的 URL。
     */
    suspend fun removeImage(url: String?)

    /**
     * 获取当前的缓存大小
     */
    suspend fun getCacheSize(): Long

    /**
     * 清除内存缓存。
     */
    suspend fun clearMemory()

    /**
     * 设置图片加载监听器。
     * @param url 图片的 URL。
     * @param listener 图片加载监听器。
     */
    fun setImageListener(url: String, listener: ReferenceHolderCallback)

    /**
     * Receives a memory trim level so the loader can react to memory pressure.
     */
    fun onTrimMemory(level: Int)

    /**
     * Returns a URL string for the given width and height in pixels. The passed url is not
     * changed.
     */
    fun buildResizedUrl(url: String, width: Int, height: Int): String
}
