package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.UniqueKeyFactory
import app.game.callback.PlayCallback

/**
 * Request that creates a WebpEmotionEffectView. When no priority is given, uniqueId defaults to
 * the next max key.
 */
class WebpEffectRequest(
    path: String,
    priority: String = UniqueKeyFactory.nextMaxKey(),
    val emotionInfo: EmotionInfo,
    index: Int = 0,
    callback: PlayCallback? = null
) : BaseEffectView<WebpEmotionEffectView>() {
    override fun createEffectView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): WebpEmotionEffectView {
        return WebpEmotionEffectView(context, attrs, defStyleAttr)
    }

    /**
     * index is passed on as the layer value.
     */
    override val layer: Int = index

    override val uniqueId: String = priority

    override val effectName: String = path

    override val config: PlayCallback? = callback
}
