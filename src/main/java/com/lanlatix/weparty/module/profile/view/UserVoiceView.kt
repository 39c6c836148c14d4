/*
 * Shows a voice clip as a tappable pill with a duration label and an SVGA wave animation. Styled
 * attributes supply the background, icons, animation asset and text colour. setVoiceData must run
 * first, because it fills the label and installs the click handler. A tap either pauses the
 * current playback or downloads the clip and plays it through a fresh InnerMediaPlayer, and a
 * CountDownTimer rewrites the label each second. mediaPlayer, countDownTimer and voiceDuration are
 * shared by the click handler, the player callbacks and the lifecycle hooks.
 */
package com.lanlatix.weparty.module.profile.view

import svga.SvgaVideoSize
import format.DurationFormatter
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.commonui.resources.ResourceHelper
import com.lanlatix.frame.audio.player.InnerMediaPlayer
import com.lanlatix.frame.download.viewmodel.DownloadViewModel
import com.lanlatix.frame.util.setDelayedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.opensource.svgaplayer.control.SvgaLoadListener
import app.ui.binding.UserVoiceViewBinding
import app.im.log.Logger

class UserVoiceView(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout's children become children of this view.
     */
    private val binding: UserVoiceViewBinding = UserVoiceViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var mediaPlayer: InnerMediaPlayer? = null
    private var countDownTimer: CountDownTimer? = null

    // 声音时长，毫秒
    private var voiceDuration = 0

    private val logTag = "UserVoiceView"

    private var voiceBackground: Drawable? = null
    private var pauseIcon: Drawable? = null
    private var playIcon: Drawable? = null
    private var waveSvgaAsset: String? = null
    private var countDownTextColor: Int = 0

    init {
        // When attrs is null the whole block is skipped. The drawables and asset then stay null
        // and the text colour stays 0.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserVoiceView)
            voiceBackground = typedArray.getDrawable(
                R.styleable.UserVoiceView_voiceBackground,
            ) ?: ResourceHelper.getDrawable(R.drawable.common_195252fc_radius_14_bg)
            pauseIcon = typedArray.getDrawable(
                R.styleable.UserVoiceView_voicePauseIcon,
            ) ?: ResourceHelper.getDrawable(R.drawable.ic_profile_stop_voice)
            playIcon = typedArray.getDrawable(
                R.styleable.UserVoiceView_voicePlayIcon,
            ) ?: ResourceHelper.getDrawable(R.drawable.ic_profile_play_voice)
            waveSvgaAsset = typedArray.getString(
                R.styleable.UserVoiceView_waveSvga,
            ) ?: "profile_voice_playing_bar.svga"
            countDownTextColor = typedArray.getColor(
                R.styleable.UserVoiceView_countDownTextColor,
                ResourceHelper.getColor(R.color.color_FFBA90FD),
            )
            // The TypedArray is recycled only after every attribute has been read from it.
            typedArray.recycle()
        }
        voiceBackground?.let { binding.container.background = it }
        binding.tvVoiceDuration.setTextColor(countDownTextColor)
        binding.btnPlayVoice.setImageDrawable(playIcon)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skips loading the asset in the layout editor preview.
        if (isInEditMode) return
        val svga = binding.svgaPlaying
        svga.setAsset(waveSvgaAsset.orEmpty(), null, object : SvgaLoadListener {
            override fun onSuccess(key: String?, videoSize: SvgaVideoSize?) {
                super.onSuccess(key, videoSize)
                // Parks the wave on its first frame so it looks idle until playback starts.
                binding.svgaPlaying.stepToFrame(0, false)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This pauses and cancels the countdown but keeps the player object.
        releasePlayer()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    private fun resetPlayerUi() {
        binding.svgaPlaying.stopAnimation()
        binding.svgaPlaying.stepToFrame(0, false)
        binding.btnPlayVoice.setImageResource(R.drawable.ic_profile_play_voice)
        // Restores the idle look. voiceDuration is in milliseconds, so 15300 is passed as 15.3
        // seconds.
        binding.tvVoiceDuration.text = "${DurationFormatter.formatSeconds(voiceDuration / 1000f)}s"
    }

    /**
     * Any earlier timer is cancelled first so two timers never write the label. It ticks every
     * 1000 ms, so a 15000 ms clip shows roughly 14, 13 and so on down, and onFinish puts the full
     * length back.
     */
    private fun startCountDown(duration: Int) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(duration.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = DurationFormatter.secondsOf(millisUntilFinished.toDouble() / 1000)
                binding.tvVoiceDuration.text = "${seconds}s"
            }

            override fun onFinish() {
                binding.tvVoiceDuration.text = "${DurationFormatter.secondsOf(duration.toDouble() / 1000)}s"
            }
        }.apply { start() }
    }

    private fun initPlayer() {
        // Each playback gets a new player, and every stop, pause, completion or error callback
        // returns the UI to idle.
        mediaPlayer?.release()
        mediaPlayer = InnerMediaPlayer()
        mediaPlayer?.setOnStart {
            Logger.info(logTag, "onPlaybackStarted")
            binding.svgaPlaying.startAnimation()
        }
        mediaPlayer?.setOnStop {
            Logger.info(logTag, "onPlaybackStopped")
            resetPlayerUi()
        }
        mediaPlayer?.setOnPause {
            Logger.info(logTag, "onPlaybackPaused")
            resetPlayerUi()
        }
        mediaPlayer?.setOnCompletion {
            Logger.info(logTag, "onPlaybackCompleted")
            resetPlayerUi()
        }
        mediaPlayer?.setOnError {
            Logger.info(logTag, "onPlaybackError")
            resetPlayerUi()
        }
    }

    private fun downloadAndPlay(voiceUrl: String) {
        if (voiceUrl.isEmpty()) return
        // Returns quietly when the view is not yet in a tree with lifecycle and ViewModel owners.
        // The DownloadViewModel is scoped to that owner.
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        val viewModelStoreOwner = findViewTreeViewModelStoreOwner() ?: return
        val viewModel = ViewModelProvider(viewModelStoreOwner)[DownloadViewModel::class.java]
        val liveData = viewModel.downloadResource(voiceUrl)
        liveData.observe(lifecycleOwner, Observer {
            val path = it?.use()
            // Playback starts only for a non-empty local path; otherwise the failure is logged.
            if (!path.isNullOrEmpty()) {
                startPlayback(path)
            } else {
                Logger.error(logTag, "downloadResource error, path:$path")
            }
        })
        // Each call registers one more LiveData observer and one more lifecycle observer. Pause
        // only pauses playback, while destroy releases the player, stops the timer and unregisters
        // itself.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                mediaPlayer?.release()
                cancelCountDown()
                lifecycleOwner.lifecycle.removeObserver(this)
            }

            override fun onPause(owner: LifecycleOwner) {
                releasePlayer()
            }
        })
    }

    private fun startPlayback(voiceUrl: String) {
        if (voiceUrl.isEmpty()) return
        // The player is rebuilt before the source is set, so the callbacks exist before start.
        initPlayer()
        mediaPlayer?.setDataSource(voiceUrl)
        mediaPlayer?.start()
        binding.svgaPlaying.startAnimation()
        binding.btnPlayVoice.setImageDrawable(pauseIcon)
    }

    /**
     * voiceDuration is in milliseconds. An empty URL hides the container, but the click handler is
     * still installed.
     */
    fun setVoiceData(voiceUrl: String, voiceDuration: Int) {
        if (voiceUrl.isNotEmpty()) {
            binding.container.setVisible()
            // Multiplying by a float forces decimal division, so 15300 becomes 15.3.
            binding.tvVoiceDuration.text = "${DurationFormatter.formatSeconds(voiceDuration * 1.toFloat() / 1000)}s"
            binding.svgaPlaying.stepToFrame(0, false)
        } else {
            binding.container.setGone()
        }
        binding.container.setDelayedClickListener {
            if (mediaPlayer?.isPlaying() == true) {
                releasePlayer()
            } else {
                downloadAndPlay(voiceUrl)
                // The countdown starts at the tap, before the download has finished.
                startCountDown(voiceDuration)
            }
        }
        // Stored for resetPlayerUi, which rebuilds the label from it.
        this.voiceDuration = voiceDuration
    }

    private fun releasePlayer() {
        // This pauses rather than releases, then shows the play icon and stops the countdown.
        mediaPlayer?.pause()
        binding.btnPlayVoice.setImageDrawable(playIcon)
        cancelCountDown()
    }
}
