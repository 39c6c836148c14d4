/*
 * Builds one shared SVGA player configuration the first time the object is accessed. Its disk
 * cache lives in an svga folder under the app cache directory and is bounded by the size and age
 * limits in SvgaDiskCacheConfig. Background, IO and network work all run on one shared thread
 * pool. Embedded images load through the app's image service, and SvgaImageCallback forwards each
 * result to the player's callback with the requested key. Debug mode and the SVGA checker switch
 * on only in non-release builds, and the checker also needs its debug preference.
 */
package com.lanlatix.weparty.effect

import android.graphics.Bitmap
import app.image.callback.BitmapLoadCallback
import app.svga.fetch.BitmapCallback
import app.svga.fetch.ImageLoader
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.debug.DebugPrefs
import com.opensource.svgaplayer.control.SvgaConfig
import com.opensource.svgaplayer.disk.CachePolicy
import com.opensource.svgaplayer.disk.DiskCacheConfig
import com.opensource.svgaplayer.executor.ExecutorProvider
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

object SvgaConfigProvider {
    val svgaConfig = SvgaConfig(diskCacheConfig = object : DiskCacheConfig {
        override val policy: CachePolicy
            get() = SvgaDiskCacheConfig()

        override fun getPath(): File {
            return File(AppUtil.getAppContext().cacheDir, "svga")
        }
    }, executorProvider = object : ExecutorProvider {
        // All three executors return the same pool, so background, IO and network tasks compete
        // for its threads.
        override val backgroundExecutor: Executor get() {
            return Dispatcher.threadPoolExecutor
        }

        override val ioExecutor: Executor get() {
            return Dispatcher.threadPoolExecutor
        }

        override val networkExecutor: Executor get() {
            return Dispatcher.threadPoolExecutor
        }
    }, isDebug = !AppBase.isRelease, imageFetcher = object : ImageLoader {
        override fun loadBitmap(url: String, forKey: String, callback: BitmapCallback?) {
            imageService.fetchImage(url, SvgaImageCallback(callback, forKey))
        }

    }, designWidthPx = 750f, isEnableSvgaChecker = !AppBase.isRelease && DebugPrefs.enableSvgaChecker, isEnableShowSvgaCheckResult = !AppBase.isRelease && DebugPrefs.enableSvgaChecker && DebugPrefs.enableShowSvgaCheckResult)

    class SvgaDiskCacheConfig : CachePolicy {
        // 100MB.
        override fun getMaxSize(): Long = 104857600L
        // 10 day.
        override fun getMaxAge(): Long = TimeUnit.DAYS.toMillis(10)
    }

    /**
     * Adapts one image service load to the player's callback. A cancel and a failure both report
     * an error with the key, and when the callback is null every result is dropped.
     */
    class SvgaImageCallback(
        private val callback: BitmapCallback?,
        private val forKey: String
    ) : BitmapLoadCallback {
        override fun onCancel() {
            super.onCancel()
            callback?.onError(Exception("load image failed"), forKey)
        }

        override fun onProgress(progress: Float) {
            super.onProgress(progress)
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onSuccess(bitmap: Bitmap) {
            super.onSuccess(bitmap)
            callback?.onSuccess(bitmap, forKey)
        }

        override fun onFailure() {
            super.onFailure()
            callback?.onError(Exception("load image canceled"), forKey)
        }
    }
}
