// Stand-in for the VAP alpha-video player's view (com.tencent.qgame.animplayer, not served). No video is
// decoded: it reads the file's "vapc" config (size, fps, frames, replaceable sources), asks the fetcher for
// each source, and calls the listener as the player does (config ready, start, one render per frame at the
// file's fps, complete after the set loops, destroy), or onFailed when the file has no config.
package com.tencent.qgame.animplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.file.FileContainer
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File

open class AnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val handler = Handler(Looper.getMainLooper())
    private var listener: IAnimListener? = null
    private var fetchResource: IFetchResource? = null
    private var loop = 1
    private var autoDismiss = true
    private var running = false
    private var resources: List<Resource> = emptyList()
    var scaleType: ScaleType = ScaleType.FIT_XY
        private set
    var isMute = false
        private set

    fun setAnimListener(listener: IAnimListener?) { this.listener = listener }
    fun setFetchResource(fetchResource: IFetchResource?) { this.fetchResource = fetchResource }
    fun setLoop(loop: Int) { this.loop = loop }
    fun setScaleType(type: ScaleType) { scaleType = type }
    /**
     * This is only recorded, since nothing plays here, while VAP's setMute silences the video's
     * sound track.
     */
    fun setMute(mute: Boolean) { isMute = mute }
    fun autoDismiss(dismiss: Boolean) { autoDismiss = dismiss }
    fun isRunning(): Boolean = running

    /**
     * The config is read on the caller's thread and every later listener call runs on the main
     * looper, while VAP parses and calls back from its own playback threads.
     */
    fun startPlay(file: File) {
        val config = try {
            AnimConfigManager.parseVapc(FileContainer(file))
        } catch (e: Exception) {
            null
        }
        if (config == null) {
            listener?.onFailed(ERROR_TYPE_PARSE_CONFIG, "no vapc config in $file")
            return
        }
        if (listener?.onVideoConfigReady(config) == false) return
        resources = AnimConfigManager.parseSources(FileContainer(file))
        resources.forEach { res ->
            if (res.type == "txt") fetchResource?.fetchText(res) { res.text = it }
            else fetchResource?.fetchImage(res) { res.bitmap = it }
        }
        running = true
        listener?.onVideoStart()
        val frames = maxOf(config.totalFrames, 1)
        val frameMs = 1000L / maxOf(config.fps, 1)
        var played = 0
        val step = object : Runnable {
            override fun run() {
                if (!running) return
                listener?.onVideoRender(played % frames, config)
                played++
                if (played < frames * loop.toLong()) {
                    handler.postDelayed(this, frameMs)
                } else {
                    finish(true)
                }
            }
        }
        handler.post(step)
    }

    fun stopPlay() {
        if (running) finish(false)
    }

    private fun finish(completed: Boolean) {
        running = false
        handler.removeCallbacksAndMessages(null)
        if (completed) listener?.onVideoComplete()
        fetchResource?.releaseResource(resources)
        resources = emptyList()
        listener?.onVideoDestroy()
    }

    companion object {
        const val ERROR_TYPE_PARSE_CONFIG = 10005
    }
}
