/*
 * Plays an animation in a full-size WeAnimView child and overlays custom text on it. setUrl loads
 * the resource with no dynamic provider and installs a listener that calls showCustomText when
 * playback starts. The text is the config's customText, or an empty string when the config or the
 * text is null.
 */
package com.lanlatix.weparty.effect

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.effect.view.WeAnimView
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.lanlatix.weparty.util.showAnimatedText

class CustomTagView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet?
) : ConstraintLayout(context, attributes) {
    private val animView = WeAnimView(context).apply {
        id = generateViewId()
        this@CustomTagView.addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun showCustomText(text: String) {
        animView.showAnimatedText(text, true)
    }

    fun setUrl(url: String, config: GoodsExtraConfig?) {
        animView.setUrl(url, null)
        animView.setListener(object : EffectViewListener {
            override fun onPlayStart() {
                showCustomText(config?.customText ?: "")
            }
        })
    }
}
