/*
 * Describes the call-match entrance floating window as a FloatWindowVariant: width is fixed at 2,
 * while tag, height and draggability are read from FloatWindowUtils with this item passed in,
 * recomputed on every access.
 */
package com.lanlatix.weparty.module.userlist.floatview

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import app.floatwindow.helper.FloatWindowUtils
import app.floatwindow.helper.FloatWindowVariant

class CallMatchEntranceFloatItem : FloatWindowVariant {

    override val width: Int get() = 2

    override val windowType: FloatWindowType get() = FloatWindowType.CALL_MATCH_ENTRANCE

    override val tag: String get() = FloatWindowUtils.getTypeName(this)

    override val height: Int get() = FloatWindowUtils.getDefaultWidth(this)

    override val isDraggable: Boolean get() = FloatWindowUtils.isEnabled(this)
}
