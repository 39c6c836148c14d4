package com.lanlatix.weparty.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.dynamic.AnimExtraConfig
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.effect.view.WeAnimView

/**
 * The effect view of the reward previews: a [WeAnimView] (svga, mp4, tc by the downloaded file)
 * that tells its [PreviewTarget.ViewConfig] when playback ends.
 */
class EffectPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WeAnimView(context, attrs), PreviewTarget {
    private var viewConfig: PreviewTarget.ViewConfig? = null

    override fun setViewConfig(config: PreviewTarget.ViewConfig) {
        viewConfig = config
        setMute(!config.shouldPlay())
        setListener(object : EffectViewListener {
            override fun onPlayEnd() {
                config.onPlayEnd()
            }
        })
    }

    /** A later config keeps the sound setting of the view config. */
    override fun setConfig(config: AnimExtraConfig) {
        super.setConfig(viewConfig?.let { config.copy(mute = !it.shouldPlay()) } ?: config)
    }

    /** Plays [url] in a loop. */
    fun loadEffect(url: String) = setURLWithDefaults(url)
}

/**
 * Plays [url] with [config] (by default looping, fit-centre). [animType] is the type the server
 * gave; the view itself tells the type from the downloaded file.
 */
fun EffectPreviewView.setURLWithDefaults(
    url: String,
    @Suppress("UNUSED_PARAMETER") animType: EffectAnimType? = null,
    config: AnimExtraConfig = AnimExtraConfig()
) {
    setConfig(config)
    setUrl(url)
}
