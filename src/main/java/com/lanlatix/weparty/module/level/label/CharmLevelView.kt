/*
 * Shows an image label loaded from the name LevelModule gives for a level, hiding itself when that
 * name is empty.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.level.label.base.BaseImageLabelView

class CharmLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseImageLabelView(context, attrs) {

    fun bindLevel(level: Int?) {
        // Visibility is decided first, so a nameless level leaves the view gone with its earlier
        // image kept; null counts as level 0.
        setVisibleOrGone(hasLevelIcon(level))
        val levelName = LevelModule.instance.getLevelName(level ?: 0)
        if (levelName.isEmpty()) {
            return
        }
        setImageURI(levelName)
    }

    companion object {

        /**
         * Same lookup as bindLevel, letting callers test visibility before binding.
         */
        fun hasLevelIcon(level: Int?): Boolean {
            val levelName = LevelModule.instance.getLevelName(level ?: 0)
            return levelName.isNotEmpty()
        }
    }
}
