/*
 * Shows a single animated or static effect, picked from a URL, inside a FrameLayout that creates
 * each child view lazily and finds it again by its id. setEffectUrl stores the settings, tears
 * down the previous children and then sends the URL to one of three paths by its suffix: a
 * NetworkImageView, an SVGA view, or an AnimView for mp4 files. The mp4 path downloads the file to
 * a local cache on a background dispatcher and checks it for a VAP box before playing it on the UI
 * dispatcher. Attaching to a window replays the stored settings, and detaching releases playback.
 */
package com.lanlatix.weparty.module.gift.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.download.listener.DownloadTaskListener
import app.im.log.Logger
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.effect.video.Mp4BoxSearch
import com.lanlatix.frame.effect.video.Mp4BoxType
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.storage.file.WeFile
import com.lanlatix.frame.storage.file.getCacheFilePath
import com.lanlatix.frame.storageService
import com.lanlatix.frame.util.TextUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.opensource.svgaplayer.WenextSvgaView
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class EdgeFlashEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These fields keep the last request so onAttachedToWindow can rebuild it; the mp4 path also
     * reads effectUrl to tell whether a newer request replaced its own.
     */
    private var effectUrl: String? = null
    private var loopCount: Int = 1
    private var autoPlay: Boolean = true
    private var scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
    private var skipPlaceholder: Boolean = true

    /**
     * 设置特效地址
     */
    fun setEffectUrl(
        effectUrl: String?,
        loopCount: Int,
        autoPlay: Boolean = true,
        scaleType: ImageView.ScaleType,
        skipPlaceholder: Boolean = true
    ) {
        this.effectUrl = effectUrl
        this.loopCount = loopCount
        this.autoPlay = autoPlay
        this.scaleType = scaleType
        this.skipPlaceholder = skipPlaceholder

        // Releasing and removing every child first means each call builds its views fresh, so
        // settings fixed at creation, such as loops and scale type, come from this call.
        clearViews()

        if (effectUrl.isNullOrEmpty()) return

        // Matching is case-sensitive and applies to the whole string, so "a.mp4" takes the VAP
        // path, while "a.MP4" or "a.mp4?x=1" fall through to the image view.
        when {
            effectUrl.endsWith("webp") -> {
                setImageView(effectUrl)
            }
            effectUrl.endsWith("svga") -> {
                playSvga(effectUrl, autoPlay)
            }
            effectUrl.endsWith("mp4") -> {
                setVapView(effectUrl, autoPlay)
            }
            else -> {
                setImageView(effectUrl)
            }
        }
    }

    private fun setImageView(effectUrl: String) {
        val imageView = getOrCreateImageView()
        imageView.setImageUrl(this.effectUrl)
    }

    /**
     * An existing view is returned unchanged, so autoPlay, scaleType and loopCount are applied
     * only when the view is first created.
     */
    private fun getOrCreateSvgaView(autoPlay: Boolean): WenextSvgaView {
        var view = findViewById<WenextSvgaView>(R.id.edge_flash_effect_view_svga)
        if (view != null) return view

        view = WenextSvgaView(context)
        view.autoPlay = autoPlay
        view.scaleType = scaleType
        view.loops = loopCount
        view.id = R.id.edge_flash_effect_view_svga
        addView(view)
        (view.layoutParams as LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }.run { view.layoutParams = this }
        return view
    }

    private fun playSvga(effectUrl: String, autoPlay: Boolean?) {
        // A null autoPlay is treated as true.
        val svgaView = getOrCreateSvgaView(autoPlay ?: true)
        svgaView.setVisible()
        svgaView.setUrl(effectUrl)
    }


    private fun getOrCreateVapView(): AnimView {
        var view = findViewById<AnimView>(R.id.edge_flash_effect_view_vap)
        if (view != null) return view

        view = AnimView(context)
        view.id = R.id.edge_flash_effect_view_vap
        view.setLoop(loopCount)
        view.setMute(true)

        // The ImageView scale type is mapped to the player's own type, falling back to FIT_CENTER
        // when the mapping yields null; sound is always muted.
        view.setScaleType(ScaleType.getScaleTypeBy(scaleType) ?: ScaleType.FIT_CENTER)

        addView(view)
        (view.layoutParams as LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }.run { view.layoutParams = this }
        return view
    }
    private fun setVapView(effectUrl: String, autoPlay: Boolean?) {
        // The download and the box search run on the background dispatcher, and all view changes
        // happen back on the UI dispatcher.
        CoroutineScope(Dispatcher.uiDispatcher).launch {
            val result = withContext(Dispatcher.backgroundDispatcher) {
                downloadVap(effectUrl)
            }
            (result as? Result2.Success)?.data?.use()?.also { vapPath ->
                val isHasVapBox = withContext(Dispatcher.backgroundDispatcher) {
                    Mp4BoxSearch.containsBoxType(vapPath, Mp4BoxType.VAP)
                }
                // The download can outlast a newer setEffectUrl call; for example, after "a.mp4"
                // and then "b.webp", a.mp4 finishes while effectUrl holds b.webp, so the result is
                // dropped.
                if (this@EdgeFlashEffectView.effectUrl != effectUrl) {
                    Logger.w(
                        "EdgeFlashEffectView",
                        "setVapView return, vapUrl($effectUrl) != effectUrl(${this@EdgeFlashEffectView.effectUrl})"
                    )
                    return@launch
                }
                // A detached or hidden view skips playback; a later attach calls setEffectUrl
                // again and starts over.
                if (!isAttachedAndVisible()) return@launch
                // Files without a VAP box are downloaded but never shown.
                if (isHasVapBox) {
                    // With autoPlay false, the file stays cached but is not played.
                    if (autoPlay != null && !autoPlay) return@launch

                    val vapView = getOrCreateVapView()
                    vapView.setVisible()
                    vapView.startPlay(File(vapPath))
                }
            }
        }
    }

    private fun isAttachedAndVisible(): Boolean = isAttachedToWindow && visibility == View.VISIBLE

    /**
     * Turns the callback-based download into a suspend call; the isActive checks stop a cancelled
     * or already resumed continuation from being resumed again, which would throw.
     */
    private suspend fun downloadVap(vapUrl: String): Result2<WeFile> {
        return suspendCancellableCoroutine {
            downloadFile(vapUrl,
                onSuccess = { file ->
                    if (it.isActive) it.resume(Result2.Success(file))
                },
                onFailure = { error ->
                    if (it.isActive) it.resume(Result2.Failure(error))
                }
            )
        }
    }

    private fun downloadFile(
        fileUrl: String,
        onSuccess: ((WeFile) -> Unit)?,
        onFailure: ((error: BaseError) -> Unit)?
    ) {
        // The cache path is derived from the URL, so a file that already exists counts as an
        // immediate success on the calling thread, with no task created.
        val filePath = fileUrl.getCacheFilePath()
        val cacheFile = storageService.getStorageFile().createFile(filePath)
        if (cacheFile.exists()) {
            onSuccess?.invoke(cacheFile)
            return
        }
        // The task key is the MD5 of the URL, so the same URL always yields the same key.
        val downloadTask = com.lanlatix.frame.download.task.Task(TextUtil.md5(fileUrl), fileUrl, filePath)
        downloadTask.listeners.addIfAbsent(object : DownloadTaskListener {

            override fun onFinished(task: com.lanlatix.frame.download.task.Task) {
                super.onFinished(task)
                // Success reports the cacheFile made before the download, relying on the task
                // writing to that same filePath.
                onSuccess?.invoke(cacheFile)
            }

            override fun onError(task: com.lanlatix.frame.download.task.Task, error: BaseError) {
                super.onError(task, error)
                onFailure?.invoke(error)
                Logger.e("EdgeFlashEffectView", "addDownloadTask, task:$task, error:$error")
            }
        })
        App.instance.downloadService.addTask(downloadTask)
    }

    /**
     * Rebuilds the effect from the stored fields, undoing the release done on detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyEffectUrl()
    }

    private fun applyEffectUrl() {
        setEffectUrl(effectUrl, loopCount, autoPlay, scaleType)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseViews()
    }

    /**
     * The SVGA view is kept but cleared and hidden, the AnimView is stopped and removed, and the
     * image view is made visible again.
     */
    private fun releaseViews() {
        findViewById<WenextSvgaView>(R.id.edge_flash_effect_view_svga)?.apply {
            clearPlayback()
            setGone()
        }
        findViewById<AnimView>(R.id.edge_flash_effect_view_vap)?.apply {
            stopPlay()
            // With the id cleared, a later findViewById cannot return this stopped player even if
            // removal is delayed.
            id = View.NO_ID
            this@EdgeFlashEffectView.removeView(this)
        }
        findViewById<View>(R.id.edge_flash_effect_view_image)?.setVisible()
    }

    /**
     * 清理Views
     */
    private fun clearViews() {
        releaseViews()
        // removeAllViews then drops every child, including the SVGA and image views kept by
        // releaseViews, so the getOrCreate methods always build new ones.
        removeAllViews()
    }

    private fun getOrCreateImageView(): NetworkImageView {
        var view = findViewById<NetworkImageView>(R.id.edge_flash_effect_view_image)
        if (view != null) return view

        view = NetworkImageView(context)
        view.id = R.id.edge_flash_effect_view_image
        view.scaleType = scaleType
        addView(view)
        (view.layoutParams as LayoutParams).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }.run { view.layoutParams = this }
        return view
    }

    companion object

}
