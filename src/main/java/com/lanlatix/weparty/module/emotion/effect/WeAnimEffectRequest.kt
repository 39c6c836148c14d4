/*
 * Describes one SVGA or TCMP4 emotion playback for the effect framework. It creates a
 * WeAnimEmotionEffectView and reports the path, a unique key and the callback through the base
 * overrides.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory
import app.game.callback.PlayCallback

class WeAnimEffectRequest(
    private val path: String,
    private val priority: String = UniqueKeyFactory.nextMaxKey(),
    val emotionInfo: EmotionInfo,
    val index: Int = 0,
    val loop: Boolean = false,
    private val repeatCount: Int = 0,
    private val callback: PlayCallback? = null
) : BaseEffectView<WeAnimEmotionEffectView>() {
    override fun createEffectView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): WeAnimEmotionEffectView {
        return WeAnimEmotionEffectView(context, attrs, defStyleAttr)
    }

    /**
     * Reports repeatCount as the layer; the public index and loop fields are not used by these
     * overrides.
     */
    override fun getLayer(): Int = repeatCount

    /**
     * Unless one is given, each request takes a new key from UniqueKeyFactory.nextMaxKey().
     */
    override fun getUniqueId(): String = priority

    override fun getEffectName(): String = path

    override fun getConfig(): PlayCallback? = callback
}
