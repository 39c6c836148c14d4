// Stand-in for the Tencent effect player's view (TCMediaX tceffectplayer, not served; a renderer is not rebuilt).
// It keeps what the app sets (listener, resource fetcher, config, loops, scale type, mute). Playing needs the
// TCMediaX licence, which can't be verified here (see TCMediaXBase): every startPlay ends, on the main looper,
// in onPlayError with the licence error, as the real player does when it isn't licensed. Nothing is drawn.
package com.tencent.tcmediax.tceffectplayer.api

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.tcmediax.api.TCMediaXBase
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource

open class TCEffectAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface IAnimPlayListener {
        fun onPlayStart()
        fun onPlayEnd()
        fun onPlayEvent(event: Int, bundle: Bundle?)
        fun onPlayError(errorCode: Int)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: IAnimPlayListener? = null
    var fetchResource: IFetchResource? = null
        private set
    var config: TCEffectConfig? = null
        private set
    var loopCount = 1
        private set
    var scaleType: TCEffectPlayerConstant.ScaleType? = null
        private set
    var isMute = false
        private set
    var isPlaying = false
        private set

    fun setPlayListener(listener: IAnimPlayListener?) { this.listener = listener }
    fun setFetchResource(fetchResource: IFetchResource?) { this.fetchResource = fetchResource }
    fun setConfig(config: TCEffectConfig?) { this.config = config }
    fun setLoopCount(loopCount: Int) { this.loopCount = loopCount }
    fun setScaleType(scaleType: TCEffectPlayerConstant.ScaleType?) { this.scaleType = scaleType }
    fun setMute(mute: Boolean) { isMute = mute }

    fun startPlay(path: String) {
        handler.removeCallbacksAndMessages(null)
        isPlaying = false
        handler.post { listener?.onPlayError(TCMediaXBase.ERR_VERIFY_FAILED) }
    }

    fun pause() {
        isPlaying = false
    }

    fun stopPlay(clearLastFrame: Boolean) {
        handler.removeCallbacksAndMessages(null)
        isPlaying = false
    }
}

class TCEffectPlayerConstant {
    enum class ScaleType { FIT_XY, CENTER_CROP, FIT_CENTER }
}
