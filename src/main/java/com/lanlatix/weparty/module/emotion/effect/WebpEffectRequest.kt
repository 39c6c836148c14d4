/*
 * Describes one WEBP emotion playback for the effect framework. It creates a WebpEmotionEffectView
 * and reports the path, key, index and callback through the base overrides.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory
import app.game.callback.PlayCallback

class WebpEffectRequest(
    private val path: String,
    private val priority: String = UniqueKeyFactory.nextMaxKey(),
    val emotionInfo: EmotionInfo,
    private val index: Int = 0,
    private val callback: PlayCallback? = null
) : BaseEffectView<WebpEmotionEffectView>() {
    override fun createEffectView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): WebpEmotionEffectView {
        return WebpEmotionEffectView(context, attrs, defStyleAttr)
    }

    /**
     * The index is reported as the layer, and EmotionEffectView fills it from the config's
     * getLayer(), so the layer passes through unchanged.
     */
    override fun getLayer(): Int = index

    /**
     * Unless one is given, each request takes a new key from UniqueKeyFactory.nextMaxKey().
     */
    override fun getUniqueId(): String = priority

    override fun getEffectName(): String = path

    override fun getConfig(): PlayCallback? = callback
}
