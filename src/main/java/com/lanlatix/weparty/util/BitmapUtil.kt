/*
 * Captures a view's current pixels as an ARGB_8888 Bitmap and passes it to the callback, or passes
 * null on failure. The capture route depends on the view's runtime type. PAGImageView and
 * TextureView frames are copied on Dispatcher.threadPool, a SurfaceView goes through PixelCopy,
 * and any other view is drawn on Dispatcher.uiDispatcher. Errors are logged with wLogE and become
 * null.
 */
package com.lanlatix.weparty.util

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import androidx.core.view.drawToBitmap
import log.wLogE
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.tencent.libtcpag.PAGImageView
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

suspend fun fetchBgBitmap(view: View, callback: (Bitmap?) -> Unit): Unit = when(view) {
    is PAGImageView -> {
        val sourceBitmap = withContext(Dispatcher.threadPool) {
            try {
                // copy returns a new, immutable bitmap, so the callback does not receive the
                // view's own frame object.
                view.currentImage()?.copy(Bitmap.Config.ARGB_8888, false)
            } catch (e: Exception) {
                wLogE("BitmapUtil", "fetchBgBitmap, error:$e, view:$view")
                null
            }
        }
        callback(sourceBitmap)
    }
    is TextureView -> {
        // 获取view的Bitmap对象
        val sourceBitmap = withContext(Dispatcher.threadPool) {
            try {
                view.bitmap?.copy(Bitmap.Config.ARGB_8888, false)
            } catch (e: Exception) {
                wLogE("BitmapUtil", "fetchBgBitmap, error:$e, view:$view")
                null
            }
        }
        callback(sourceBitmap)
    }
    is SurfaceView -> {
        // createBitmap rejects a zero width or height, so a view that has not been laid out
        // reports null early.
        if (view.width == 0 || view.height == 0) {
            callback(null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The PixelCopy listener is posted through a Handler on this thread's looper, so a
                // thread without a looper cannot receive the result.
                val looper = Looper.myLooper() ?: return callback(null)
                val sourceBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val latch = CountDownLatch(1)
                val handler = Handler(looper)
                PixelCopy.request(view, sourceBitmap, { copyResult ->
                    var result: Bitmap? = sourceBitmap
                    if (copyResult != PixelCopy.SUCCESS) {
                        wLogE("BitmapUtil", "fetchBgBitmap, copyResult:$copyResult, view:$view")
                        result = null
                    }
                    callback(result)
                    // countDown runs only after the callback returns, so the await below lets the
                    // coroutine resume only once the result has been delivered.
                    latch.countDown()
                }, handler)
                // Wait off the current thread until the PixelCopy callback has run
                withContext(Dispatcher.threadPool) {
                    try {
                        latch.await()
                    } catch (e: Exception) {
                        wLogE("BitmapUtil", "fetchBgBitmap, latch await error:$e, view:$view")
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown rather than logged, so the coroutine stays cancelled
                // and the callback is not called with null.
                if (e is CancellationException) throw e
                wLogE("BitmapUtil", "fetchBgBitmap, error:$e, view:$view")
                callback(null)
            }
        } else {
            callback(null)
        }
    }
    else -> {
        withContext(Dispatcher.uiDispatcher) {
            try {
                // drawToBitmap needs the UI thread and throws if the view is not laid out, which
                // ends in null.
                view.drawToBitmap(Bitmap.Config.ARGB_8888)
            } catch (e: Exception) {
                wLogE("BitmapUtil", "fetchBgBitmap, error:$e, view:$view")
                null
            }
        }.let(callback)
    }
}
