/*
 * Describes one emotion effect for the dynamic effect framework by mapping its constructor values
 * onto the framework getters: path is the effect name, priority the unique id, callback the config
 * and height the layer. When the framework needs a view, it builds an EmotionEffectView.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import app.game.callback.PlayCallback
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory

class EmotionEffectConfig(
    val path: String,
    val priority: String = UniqueKeyFactory.nextMaxKey(),
    val emotionInfo: EmotionInfo,
    val width: Int = 0,
    val height:Int=0,
    val loop: Boolean = false,
    val muted: Boolean = false,
    val callback: PlayCallback? = null
) : BaseEffectView<EmotionEffectView>() {
    override fun getEffectName(): String = path

    override fun getUniqueId(): String = priority

    override fun getConfig(): PlayCallback? = callback

    /**
     * The layer is read from height, so with the default height the layer is 0.
     */
    override fun getLayer(): Int = height

    override fun createEffectView(
        ctx: Context,
        layoutAttr: AttributeSet?,
        defStyleAttr: Int,
    ): EmotionEffectView {
        return EmotionEffectView(ctx, layoutAttr, defStyleAttr)
    }
}
