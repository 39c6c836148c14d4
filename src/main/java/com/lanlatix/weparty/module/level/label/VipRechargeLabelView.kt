/*
 * Shows a VIP recharge label as an SVGA animation loaded from a URL. The URL comes from the
 * recharge level configs in LevelModule. The same lookup drives both visibility and decoding.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.level.label.base.BaseSvgaLabelView

class VipRechargeLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : BaseSvgaLabelView(context, attrs) {

    fun setRechargeLevel(level: Int) {
        setVisibleOrGone(hasNewLabelUrl(level))
        // A level missing from the configs, or one with a null URL, becomes "", so nothing is
        // decoded.
        val url = LevelModule.instance.getVipRechargeLevelConfigs()[level]?.newLabelDynamicUrl ?: ""
        if (url.isNotEmpty()) {
            decodeFromUrl(url)
        }
    }

    companion object {
        fun hasNewLabelUrl(level: Int) : Boolean {
            // Repeats the lookup in setRechargeLevel, so the view is visible exactly when a
            // non-empty URL exists.
            val url = LevelModule.instance.getVipRechargeLevelConfigs()[level]?.newLabelDynamicUrl ?: ""
            return url.isNotEmpty()
        }
    }

}
