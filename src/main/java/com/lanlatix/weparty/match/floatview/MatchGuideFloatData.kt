package com.lanlatix.weparty.match.floatview

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import app.floatwindow.helper.FloatWindowSized
import app.floatwindow.helper.FloatWindowUtils

/**
 * value is returned directly as the width.
 */
class MatchGuideFloatData(private val value: Int) : FloatWindowSized {

    override fun getWidth(): Int = value

    /**
     * Height comes from the helper's default width for this data.
     */
    override fun getHeight(): Int = FloatWindowUtils.getDefaultWidth(this)

    override fun isDraggable(): Boolean = true

    override fun getTag(): String = FloatWindowUtils.getTypeName(this)

    override fun getWindowType(): FloatWindowType = FloatWindowType.MATCH_GUIDE

    /**
     * Takes one float window slot.
     */
    override fun getSlotCount(): Int = 1
}
