/*
 * Binds an SVIP level number to a text-only label.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView

/** The user's SVIP level as a text label ("SVIP3"); hidden below level 1. */
class UserSVipLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setLabelStyle(LabelStyle.LABEL_TEXT)
    }

    fun setSVipLevel(level: Int) {
        isVisible = shouldShow(level)
        // The text is written even when hidden, so level 0 leaves "SVIP0" in a hidden label.
        binding.labelText.text = "SVIP$level"
    }

    companion object {
        fun shouldShow(level: Int): Boolean = level > 0
    }
}
