/*
 * Describes the match-guide float window to the float-window helper. Width is the constructor
 * value, height and tag are computed by FloatWindowUtils from this object, and the window is
 * draggable with one slot.
 */
package com.lanlatix.weparty.match.floatview

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import app.floatwindow.helper.FloatWindowSized
import app.floatwindow.helper.FloatWindowUtils

class MatchGuideFloatData(private val value: Int) : FloatWindowSized {

    override val width: Int get() = value

    override val height: Int get() = FloatWindowUtils.getDefaultWidth(this)

    override val isDraggable: Boolean get() = true

    override val tag: String get() = FloatWindowUtils.getTypeName(this)

    override val windowType: FloatWindowType get() = FloatWindowType.MATCH_GUIDE

    override val slotCount: Int get() = 1
}
