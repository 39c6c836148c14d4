/*
 * Plays one video effect inside this FrameLayout, using either an AnimView for VAP videos or a
 * WPVideoView backed by a MediaPlayer for plain videos. play checks the entity type, decides on
 * the IO dispatcher which player the file needs, then starts that player on the UI dispatcher.
 * Both child views are created on first use, added centered, and reused for later effects with new
 * layout params. A layer of -1 makes either player loop, and completion or errors are reported
 * through the PlayCallback. stop hides this view, releases both players and cancels the sizing
 * coroutine.
 */
package com.lanlatix.frame.effect.video

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.VideoSizeUtil
import com.lanlatix.frame.util.runOnUiThread
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import videoeffect.VideoEffectEntity

class VideoEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {
    /**
     * Created lazily by playNormalVideo and kept for reuse.
     */
    private var videoView: WPVideoView? = null
    /**
     * Created lazily by playAnimVideo and added as a child the first time it has no parent.
     */
    private var animView: AnimView? = null
    /**
     * Coroutine of the latest playNormalVideo call, cancelled by releaseVideoView, stop and
     * onDetachedFromWindow.
     */
    private var playJob: Job? = null

    /**
     * Called only from stop; hides and stops the AnimView, then drops its listener and resource
     * fetcher.
     */
    private fun resetAnimView() {
        animView?.run {
            visibility = View.GONE
            stopPlay()
            // 特效整体播放结束后，再将播放监听等属性置空
            setAnimListener(null)
            setFetchResource(null)
        }
    }

    private fun playNormalVideo(videoEffect: VideoEffectEntity, callback: PlayCallback?) {
        // The coroutine runs on the UI dispatcher, so it can add views and set listeners; only the
        // size probe leaves that thread.
        playJob = CoroutineScope(SupervisorJob() + Dispatcher.uiDispatcher()).launch {
            // The cast needs FrameLayout params. Before videoView exists, new params are created
            // for it.
            val lp = (videoView?.layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) as LayoutParams
            if (videoEffect.width != null && videoEffect.height != null) {
                lp.width = videoEffect.width!!
                lp.height = videoEffect.height!!
            } else {
                // Explicit entity sizes are used as given. Otherwise the width is always the
                // screen width, and the height keeps the video's aspect ratio. Example: a 720x1280
                // video on a 1080-wide screen gives 1280*1080/720 = 1920. Multiplying before
                // dividing limits integer truncation. A missing or zero dimension falls back to
                // the screen width or height.
                withContext(Dispatcher.ioDispatcher()) {
                    val size = VideoSizeUtil.getVideoSize(videoEffect.getEffectName())
                    val screenWidth = ScreenUtils.getScreenWidth()
                    val videoWidth = (size.first ?: 0).let { width ->
                        if (width == 0) screenWidth else width
                    }
                    val videoHeight = (size.second ?: 0).let { height ->
                        if (height == 0) ScreenUtils.getScreenHeight() else height
                    }
                    lp.height = videoHeight * screenWidth / videoWidth
                    lp.width = screenWidth
                }
            }

            // Gravity is set only when the view is first added, and reused params keep it
            // afterwards.
            if (videoView == null) {
                videoView = WPVideoView(context)
                lp.gravity = Gravity.CENTER
                addView(videoView, lp)
            } else {
                videoView?.layoutParams = lp
            }

            videoView?.let { video ->
                video.setOnPreparedListener { mp ->
                    try {
                        video.alpha = 1f
                        video.visibility = View.VISIBLE
                        // Looping is switched on only for layer -1, the same rule playAnimVideo
                        // follows.
                        mp.isLooping = videoEffect.getLayer() == -1
                        mp.start()
                    } catch (e: Exception) {
                        AppBase.logger.e("tag_effect_view_video", "play, MediaPlayer start exception:$e")
                        // A start failure is reported with code 102, the same code the error
                        // listener passes.
                        callback?.onError(102)
                    }
                }

                video.setOnErrorListener { _, what, extra ->
                    AppBase.logger.e("tag_effect_view_video", "play error:$what,$extra")
                    callback?.onError(102)
                    // Releasing clears this listener and the others, so a finished or failed
                    // effect raises no further callbacks.
                    releaseVideoView()
                    return@setOnErrorListener false
                }

                // The view is released and hidden before onComplete runs.
                video.setOnCompletionListener {
                    releaseVideoView()
                    callback?.onComplete()
                }

                video.setMute(videoEffect.mute)

                // The path starts preparation, and the prepared listener then makes the view
                // opaque and starts playback.
                video.setVideoPath(videoEffect.getEffectName())
                // 准备完成前保持透明
                video.alpha = 0f
                video.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called from play's UI-dispatcher coroutine; width and height default to MATCH_PARENT when
     * the entity gives none.
     */
    private fun playAnimVideo(videoEffect: VideoEffectEntity, callback: PlayCallback?) {
        if (animView == null) {
            animView = AnimView(context)
        }

        animView?.run {
            setMute(videoEffect.mute)
            val lp = (layoutParams ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) as LayoutParams
            lp.width = videoEffect.width ?: LayoutParams.MATCH_PARENT
            lp.height = videoEffect.height ?: LayoutParams.MATCH_PARENT
            if (parent == null) {
                lp.gravity = Gravity.CENTER
                this@VideoEffectView.addView(this, lp)
            } else {
                layoutParams = lp
            }
            visibility = View.VISIBLE
            if (videoEffect.getLayer() == -1) {
                // Int.MAX_VALUE makes a layer -1 effect repeat indefinitely, and 0 plays it once.
                setLoop(Int.MAX_VALUE)
            } else {
                setLoop(0)
            }
            setScaleType(videoEffect.scaleType)
            setFetchResource(videoEffect.fetchResource)
        }

        // Failures are only logged here; onComplete is the only callback this listener sends.
        val animListener = object : IAnimListener {
            override fun onFailed(errorType: Int, errorMsg: String?) {
                AppBase.logger.e("tag_effect_view_video", "play error,errorType:$errorType, errorMsg:$errorMsg")
            }

            override fun onVideoComplete() {
                AppBase.logger.d("tag_effect_view_video", "onVideoComplete")
                // runOnUiThread makes sure the view is hidden and the callback runs on the UI
                // thread.
                runOnUiThread {
                    animView?.visibility = View.GONE
                    callback?.onComplete()
                }
            }

            override fun onVideoStart() {
                AppBase.logger.d("tag_effect_view_video", "onVideoStart")
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            override fun onVideoDestroy() {
                AppBase.logger.d("tag_effect_view_video", "onVideoDestroy")
            }
        }

        // The temporary listener must be installed before stopPlay, so that the destroy event from
        // stopping the current effect is caught. That handler then restores the real listener and
        // starts the new file.
        if (animView?.isRunning() == true) {
            //在播放期间收到新特效再次播放，需要延迟
            animView?.setAnimListener(object : IAnimListener {
                override fun onFailed(errorType: Int, errorMsg: String?) {
                }

                override fun onVideoComplete() {
                }

                override fun onVideoStart() {
                }

                override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
                }

                override fun onVideoDestroy() {
                    AppBase.logger.d("tag_effect_view_video", "onVideoDestroy")
                    animView?.setAnimListener(animListener)
                    animView?.startPlay(File(videoEffect.getEffectName()))
                }
            })
            animView?.stopPlay()
        } else {
            animView?.setAnimListener(animListener)
            animView?.startPlay(File(videoEffect.getEffectName()))
        }
    }

    /**
     * Each step also runs on error and completion, so hiding and clearing listeners must tolerate
     * repeated calls.
     */
    private fun releaseVideoView() {
        videoView?.run {
            visibility = View.GONE
            stopVideo()
            setOnPreparedListener(null)
            setOnErrorListener(null)
            setOnCompletionListener(null)
        }
        playJob?.cancel()
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun isVisibility(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * Cancelling stops a pending sizing coroutine from adding or resizing a child after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playJob?.cancel()
    }

    /**
     * The AnimView is stopped rather than paused, while the plain video only pauses.
     */
    override fun pause() {
        animView?.stopPlay()
        videoView?.pause()
    }

    override fun play(entity: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // Entities of any other type are rejected with code 100 and nothing is played.
        if (entity !is VideoEffectEntity) {
            callback?.onError(100)
            return
        }
        CoroutineScope(Dispatcher.uiDispatcher()).launch {

            // A non-null fetchResource forces the VAP player. Otherwise the file is scanned for a
            // VAP box on the IO dispatcher, because the check reads the file.
            val isVapVideo: Boolean = withContext(Dispatcher.ioDispatcher()) {
                if (entity.fetchResource != null) {
                    //该参数非空默认走vap播放器
                    true
                } else {
                    //是否是VAP视频
                    Mp4BoxSearch.containsBoxType(
                        entity.getEffectName(),
                        Mp4BoxType.VAP
                    )
                }
            }

            if (isVapVideo) {
                playAnimVideo(entity, callback)
            } else {
                playNormalVideo(entity, callback)
            }
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setMute(isMute: Boolean) {
        // The mute state is forwarded only to the AnimView. The plain video takes its mute setting
        // from each entity in playNormalVideo.
        super.setMute(isMute)
        animView?.setMute(isMute)
    }

    override fun setVisibility(visibility: Boolean) {
        // A false value maps to GONE, not INVISIBLE, so the view gives up its layout space.
        setVisibility(if (visibility) View.VISIBLE else View.GONE)
    }

    override fun stop() {
        AppBase.logger.d("tag_effect_view_video", "stop")
        // This view is hidden before the children are released, so nothing stays visible while the
        // players stop.
        this.visibility = View.GONE
        releaseVideoView()
        resetAnimView()
        playJob?.cancel()
    }
}
