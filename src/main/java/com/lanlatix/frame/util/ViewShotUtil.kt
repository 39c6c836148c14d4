/*
 * Captures a View into a Bitmap and writes it under savePath as a JPEG or PNG file, rescaled to
 * the configured width bounds. Callers build an instance with create, chain the setters, then call
 * save. A SurfaceView is first copied with PixelCopy on a temporary HandlerThread into
 * cachedBitmap, and other views are drawn onto a Canvas in captureViewBitmap. saveBitmap then
 * compresses whatever cachedBitmap holds, recycles it, and returns the file path or null.
 */
package com.lanlatix.frame.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * view 截图
 */
class ViewShotUtil private constructor(view: View){

    companion object {
        fun create(view: View): ViewShotUtil = ViewShotUtil(view)
    }

    private var view: View? = null
    private var quality = 100
    private var fileExtension = ".jpg"
    /**
     * Defaults to the creation time in milliseconds; the final name is fileName plus
     * fileExtension.
     */
    private var fileName: String
    private var maxWidth = Int.MAX_VALUE
    private var minWidth = 0
    private val context: Context
    private var savePath: String? = null
    /**
     * Once set, captureViewBitmap returns it without redrawing, which is how the PixelCopy result
     * reaches saveBitmap.
     */
    private var cachedBitmap: Bitmap? = null

    init {
        this.view = view
        context = view.context
        this.fileName = System.currentTimeMillis().toString()
    }

    suspend fun save(): String? {
        val view = view
        return if (view is SurfaceView) {
              // If PixelCopy fails or is unsupported this is null, so saveBitmap falls back to
              // drawing the view with a Canvas.
              cachedBitmap = captureSurfaceView(view)
              saveToFileSuspend()
        } else {
              saveToFileSuspend()
        }
    }

    private suspend fun saveToFileSuspend(): String? {
        // Resumes immediately, so saveBitmap runs synchronously on the caller's thread with no
        // dispatcher switch.
        return suspendCancellableCoroutine { continuation ->
            continuation.resume(saveBitmap())
        }
    }

    private suspend fun captureSurfaceView(view: SurfaceView): Bitmap? {
        return suspendCancellableCoroutine { continuation ->
            val bitmap = createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val thread = HandlerThread(ViewShotUtil::class.java.simpleName)
            // On API 24 and above the copy callback is delivered on this thread's looper and quits
            // the thread when it finishes.
            thread.start()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                PixelCopy.request(view,
                    bitmap,PixelCopyCallback(continuation, bitmap, thread), Handler(thread.looper)
                )
            } else {
                Log.e("ViewShot", "Saving an image of a SurfaceView is only supported for API 24 and above")
                continuation.resume(null)
            }
        }
    }

    private class PixelCopyCallback(
        private val continuation: CancellableContinuation<Bitmap?>,
        private val bitmap: Bitmap,
        private val thread: HandlerThread
    ) : PixelCopy.OnPixelCopyFinishedListener {
        override fun onPixelCopyFinished(copyResult: Int) {
            if (copyResult == PixelCopy.SUCCESS) {
                continuation.resume(bitmap)
            } else {
                Log.e("ViewShot", "Couldn't create bitmap of the SurfaceView")
                continuation.resume(null)
            }
            thread.quitSafely()
        }
    }

    /**
     * 截屏文件保存路径
     */
    fun setSavePath(path: String) : ViewShotUtil {
        savePath = path
        return this
    }

    /**
     * 截屏文件名
     */
    fun setFileName(fileName: String): ViewShotUtil {
        this.fileName = fileName
        return this
    }

    /**
     * Unlike the other setters this returns Unit, so it cannot be chained.
     */
    fun setFileExtension(fileExtension: String){
        this.fileExtension = fileExtension
    }

    fun setMinWidth(minWidth: Int): ViewShotUtil {
        // Negative values clamp to 0.
        this.minWidth = if (minWidth < 0) 0 else minWidth
        return this
    }

    fun setMaxWidth(maxWidth: Int): ViewShotUtil {
        this.maxWidth = if (maxWidth < 0) 0 else maxWidth
        return this
    }

    /**
     * 截屏获取的是否为png格式
     */
    fun asPng() : ViewShotUtil {
        setFileExtension(".png")
        return this
    }

    fun saveBitmap(): String? {
        // Without a save path nothing is captured and null is returned.
        if (savePath.isNullOrEmpty()) {
            return null
        }
        val dir = File(savePath)
        if (!dir.exists()) {
            // If the directory cannot be made, opening the stream below throws and the catch
            // returns null.
            dir.mkdirs()
        }
        val file = File(dir, fileName + fileExtension)
        val path: String = file.getPath()

        val bitmap = captureViewBitmap()?: return null
        if (bitmap.isRecycled) {
            return null
        }

        return try {
            BufferedOutputStream(FileOutputStream(file)).use { bos ->
                compressBitmap(bitmap, bos)
            }
            path
        } catch (e: Exception) {
            null
        } finally {
            // The recycled bitmap stays in cachedBitmap, so a later save on the same instance
            // stops at the isRecycled check and returns null.
            bitmap.recycle()
        }
    }

    fun captureViewBitmap() : Bitmap?{
        if (cachedBitmap != null) {
            return cachedBitmap
        }
        when (val currentView = view) {
            is TextureView -> {
                // textureView使用Canvas为空
                cachedBitmap = currentView.bitmap
                cachedBitmap?.let {
                    // The view itself is then drawn over the copied texture content.
                    val canvas = Canvas(it)
                    view?.draw(canvas)
                    canvas.setBitmap(null)
                }
            }
            else -> {
                currentView?.let {
                    // Uses the view's current size; a view not yet laid out has width or height 0,
                    // which createBitmap rejects with an exception.
                    val bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    it.draw(canvas)
                    canvas.setBitmap(null)
                    cachedBitmap = bitmap
                }
            }
        }
        return cachedBitmap
    }

    @SuppressLint("Recycle")
    private fun compressBitmap(bitmap: Bitmap, stream: OutputStream) {
        // When no scaling happens this is the input bitmap itself, so it is recycled here as well
        // as by saveBitmap.
        var usedBitmap: Bitmap? = null
        try {
            var mBitmap = bitmap
            if (mBitmap.width < minWidth) {
                // Keeps the aspect ratio: a 200x400 bitmap with minWidth 300 has ratio 2.0 and
                // becomes 300x600; with maxWidth 100 it becomes 100x200.
                val ratio = mBitmap.height * 1f / mBitmap.width
                mBitmap = mBitmap.scale(minWidth, (minWidth * ratio).toInt())
            } else if (mBitmap.width > maxWidth) {
                val ratio = mBitmap.height * 1f / mBitmap.width
                mBitmap = mBitmap.scale(maxWidth, (maxWidth * ratio).toInt())
            }
            usedBitmap = mBitmap

            // Any extension other than .png, including custom ones, is written as JPEG; PNG
            // compression ignores quality.
            if (fileExtension == ".jpg") {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            } else if (fileExtension == ".png") {
                mBitmap.compress(Bitmap.CompressFormat.PNG, quality, stream)
            } else {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            }
        } finally {
            // 回收压缩所用的位图
            usedBitmap?.recycle()
        }
    }

}
