/*
 * Binds a UserTagItem.RoomMemberLevelTag to a text-only label; shouldShow sets visibility and the
 * alpha dims frozen levels.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

/** A room member's level ("Lv.5"); a frozen level is dimmed and shown only to its owner. */
class RoomMemberLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setLabelStyle(LabelStyle.LABEL_TEXT)
    }

    fun setLevelItem(item: UserTagItem.RoomMemberLevelTag) {
        isVisible = shouldShow(item.level, item.self, item.frozen)
        binding.labelText.text = "Lv.${item.level}"
        // Frozen shows at half opacity; this is reset to 1 when the item is not frozen, so reused
        // views don't stay dimmed.
        alpha = if (item.frozen) 0.5f else 1f
    }

    companion object {
        /**
         * For example, level 5 frozen for another user gives false; for its owner, true. Level 0
         * is hidden whatever the flags.
         */
        fun shouldShow(level: Int, self: Boolean, frozen: Boolean): Boolean = level > 0 && (!frozen || self)
    }
}
