/*
 * Describes one SVGA emotion animation as a request for the effect framework, carrying its file
 * path, emotion data and play settings, and exposes them through the BaseEffectView overrides,
 * creating an SVGAEmotionEffectView to play it.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory
import app.game.callback.PlayCallback
import com.lanlatix.weparty.module.emotion.data.EmotionInfo

class SvgaEmotionEffect(
    val path: String,
    val priority: String = UniqueKeyFactory.nextMaxKey(),
    val emotionInfo: EmotionInfo,
    val playCount: Int = 0,
    val repeatCount: Int = 0,
    val autoResult: Boolean = false,
    val callback: PlayCallback? = null
): BaseEffectView<SVGAEmotionEffectView>() {
    /**
     * Unless a priority is passed, each instance takes a fresh key from
     * UniqueKeyFactory.nextMaxKey(), which then serves as its id.
     */
    override fun getUniqueId(): String = priority
    override fun createEffectView(ctx: Context, attributeSet: AttributeSet?, defStyleAttr: Int): SVGAEmotionEffectView =
        SVGAEmotionEffectView(ctx, attributeSet, defStyleAttr)
    override fun getEffectName(): String = path
    override fun getConfig(): PlayCallback? = callback
    override fun getLayer(): Int = repeatCount
}
