/*
 * A FrameLayout that hosts either a Media3 PlayerView or a TXCloudVideoView and forwards each
 * playback call to a matching VideoPlayer controller. The init block settles playerType first,
 * then createPlayer builds the view and its controller together as one pair. A process-wide map
 * records which instances are currently attached to a window and the URI each was last given, so
 * live views can be counted. setPlayerType rebuilds the whole pair at runtime, while
 * setPlayerController replaces only the controller; both release the old controller first.
 */
package com.lanlatix.frame.effect.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.effect.R
import com.lanlatix.frame.effect.video.controller.Media3VideoPlayerController
import com.lanlatix.frame.effect.video.controller.VideoPlayer
import com.lanlatix.frame.effect.video.controller.VideoPlayerImpl
import com.lanlatix.frame.effect.video.controller.VideoPlayerListener
import com.lanlatix.frame.effect.video.controller.VideoReleaseMode
import com.lanlatix.frame.effect.video.controller.VideoScalingMode
import com.lanlatix.frame.effect.video.controller.VideoViewResizeMode
import com.lanlatix.frame.effect.video.controller.WeVideoPlayState
import com.tencent.rtmp.ui.TXCloudVideoView
import java.util.concurrent.ConcurrentHashMap

/**
 * 默认使用TX播放器
 */
class WeVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoControlHost {

    /**
     * liveViews holds an entry for a view only between onAttachedToWindow and
     * onDetachedFromWindow, keyed by its identity hash code. A view with no URI yet is stored as
     * "", so getLiveUriCounts groups those under the key "". For example, two attached views on
     * "a.mp4" plus one with no URI give {"a.mp4"=2, ""=1} and a live count of 3.
     */
    companion object {
        // 用于跟踪活跃的 WeVideoView 实例及其 URI
        // key: System.identityHashCode(this), value: mediaUri
        private val liveViews = ConcurrentHashMap<Int, String>()

        /**
         * 按 URI 统计当前存活的 WeVideoView 数量
         */
        fun getLiveUriCounts(): Map<String, Int> =
            liveViews.values.groupingBy { it }.eachCount()

        /**
         * 获取当前存活的 WeVideoView 数量
         */
        fun getLiveCount(): Int = liveViews.size
    }

    /**
     * Holds the last value passed to setFile or setUri, and stays null until one of them is
     * called.
     */
    private var mediaUri: String? = null

    enum class PlayerType(val value: Int) {
        EXO(0),
        TX(1);

        companion object {
            /**
             * Any unmatched value falls back to TX instead of throwing, so 5 gives TX.
             */
            fun fromValue(value: Int): PlayerType = entries.find { it.value == value } ?: TX
        }
    }

    private var playerType: PlayerType = PlayerType.TX
    private lateinit var videoView: View
    private lateinit var playerController: VideoPlayer

    /**
     * playerType has to be resolved before createPlayer runs below, because it selects both the
     * view and the controller. Missing attrs or edit mode fall back to TX.
     */
    init {
        // 在Edit模式下，跳过播放器的初始化
        playerType = if (attrs == null || isInEditMode) {
            PlayerType.TX
        } else {
            // The styled attribute array is recycled in the finally block, so it is returned even
            // if getInt throws.
            context.theme.obtainStyledAttributes(attrs, R.styleable.WeVideoView, 0, 0).run {
                try {
                    PlayerType.fromValue(getInt(R.styleable.WeVideoView_playerType, PlayerType.TX.value))
                } finally {
                    recycle()
                }
            }
        }

        // In edit mode no player view is added, and NoOpPlayerController makes every forwarded
        // call do nothing.
        if (isInEditMode) {
            // 为Edit模式创建一个空的View和一个空的PlayerController
            videoView = View(context)
            playerController = NoOpPlayerController()
        } else {
            val (view, controller) = createPlayer(playerType, attrs)
            videoView = view
            playerController = controller
            addView(videoView)
            AppBase.instance.logger.i(
                "WeVideoView",
                "init, identity=${System.identityHashCode(this)}, playerType=$playerType, liveCount=${liveViews.size}"
            )
        }
    }

    // 根据类型创建对应的 View 和控制器
    private fun createPlayer(type: PlayerType, attrs: AttributeSet?): Pair<View, VideoPlayer> {
        val view: View = when (type) {
            // useController = false hides Media3's built-in controls. Both backends start fully
            // transparent, and nothing in this class ever sets alpha back.
            PlayerType.EXO -> PlayerView(context, attrs, 0).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                useController = false
                alpha = 0f
            }

            PlayerType.TX -> TXCloudVideoView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                alpha = 0f
            }
        }

        // 根据类型创建对应的控制器
        val controller: VideoPlayer = when (type) {
            // These casts always succeed because the same type value chose the view class above.
            PlayerType.EXO -> Media3VideoPlayerController(context, view as PlayerView)
            PlayerType.TX -> VideoPlayerImpl(context, view as TXCloudVideoView)
        }

        return view to controller
    }

    fun startPlay() {
        // Starting playback is delegated to the controller's resume; there is no separate start
        // call.
        playerController.resume()
    }

    fun stopPlay() {
        playerController.stopPlay()
    }

    fun getPlaybackState(): WeVideoPlayState? {
        return playerController.getPlaybackState()
    }

    /**
     * Returns null whenever the TX backend is active.
     */
    val player: PlayerView?
        get() = videoView as? PlayerView

    fun getPlayerType(): PlayerType = playerType

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val identity = System.identityHashCode(this)
        // Registering happens on attach, so a URI set earlier is recorded at this point.
        liveViews[identity] = mediaUri ?: ""
        AppBase.instance.logger.i(
            "WeVideoView",
            "onAttachedToWindow, identity=$identity, liveCount=${liveViews.size}, uri=$mediaUri"
        )
        playerController.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val identity = System.identityHashCode(this)
        // Removing the entry on detach is what keeps getLiveCount limited to attached views.
        liveViews.remove(identity)
        AppBase.instance.logger.i(
            "WeVideoView",
            "onDetachedFromWindow, identity=$identity, liveCount=${liveViews.size}, uri=$mediaUri"
        )
        playerController.onDetachedFromWindow()
    }

    fun pausePlay() {
        playerController.pause()
    }

    fun setAutoPlay(autoPlay: Boolean) {
        playerController.setAutoPlay(autoPlay)
    }

    fun setFile(filePath: String) {
        mediaUri = filePath
        val identity = System.identityHashCode(this)
        // 只有已在 liveViews 中的视图才更新
        if (liveViews.containsKey(identity)) {
            liveViews[identity] = mediaUri ?: ""
        }
        AppBase.instance.logger.i(
            "WeVideoView",
            "setFile, identity=$identity, filePath=$filePath, liveCount=${liveViews.size}"
        )
        playerController.setFile(filePath)
    }

    fun setListener(listener: VideoPlayerListener?) {
        playerController.setListener(listener)
    }

    fun setLoopCount(loopCount: Int) {
        playerController.setLoopCount(loopCount)
    }

    // 动态替换播放器控制器
    fun setPlayerController(customController: VideoPlayer) {
        // Only the controller is replaced; videoView and playerType stay as they were, so the new
        // controller has to work with the existing view.
        playerController.release()
        playerController = customController
    }

    fun setPlayerType(newPlayerType: PlayerType) {
        // Returning early here means the current controller is not released when the type is
        // unchanged.
        if (playerType == newPlayerType) {
            return // 如果类型未发生变化，不做处理
        }
        val identity = System.identityHashCode(this)
        AppBase.instance.logger.i(
            "WeVideoView",
            "setPlayerType, identity=$identity, old=$playerType, new=$newPlayerType, uri=$mediaUri"
        )
        playerController.release() // 释放旧的播放器控制器资源
        removeView(videoView)     // 移除旧的播放器 View
        playerType = newPlayerType

        // Null attrs means XML attributes from the original inflation are not applied to the
        // rebuilt view.
        val (newVideoView, newController) = createPlayer(playerType, null)
        videoView = newVideoView
        playerController = newController
        addView(newVideoView)
    }

    fun setReleaseMode(releaseMode: VideoReleaseMode) {
        playerController.setReleaseMode(releaseMode)
    }

    fun setResizeMode(resizeMode: VideoViewResizeMode) {
        playerController.setResizeMode(resizeMode)
    }

    /**
     * Calls made through VideoControlHost get animate = true by default; here the value is passed
     * on unchanged.
     */
    override fun setShowControllerBar(visible: Boolean, animate: Boolean) {
        playerController.setShowControllerBar(visible, animate)
    }

    fun setUri(uri: String) {
        mediaUri = uri
        val identity = System.identityHashCode(this)
        // 只有已在 liveViews 中的视图才更新
        if (liveViews.containsKey(identity)) {
            liveViews[identity] = mediaUri ?: ""
        }
        AppBase.instance.logger.i(
            "WeVideoView",
            "setUri, identity=$identity, uri=$uri, liveCount=${liveViews.size}"
        )
        playerController.setUri(uri)
    }

    fun setVideoScalingMode(scalingMode: VideoScalingMode) {
        playerController.setScalingMode(scalingMode)
    }

    fun setVolume(volume: Float) {
        playerController.setVolume(volume)
    }

    // 空的 PlayerController，用于Edit模式
    private class NoOpPlayerController : VideoPlayer {
        override fun stopPlay() {}
        override fun resume() {}
        override fun pause() {}
        override fun setFile(filePath: String) {}
        override fun setUri(uri: String) {}
        override fun setResizeMode(resizeMode: VideoViewResizeMode) {}
        override fun setReleaseMode(releaseMode: VideoReleaseMode) {}
        override fun setVolume(volume: Float) {}
        override fun setLoopCount(loopCount: Int) {}
        override fun onAttachedToWindow() {}
        override fun onDetachedFromWindow() {}
        override fun setListener(listener: VideoPlayerListener?) {}
        override fun release() {}
        override fun setAutoPlay(autoPlay: Boolean) {}
        override fun setScalingMode(scalingMode: VideoScalingMode) {}
        override fun setShowControllerBar(visible: Boolean, animate: Boolean) {}
        override fun getPlaybackState(): WeVideoPlayState? = null
    }
}
