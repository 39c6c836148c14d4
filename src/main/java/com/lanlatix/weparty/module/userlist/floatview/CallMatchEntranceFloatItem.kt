package com.lanlatix.weparty.module.userlist.floatview

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import app.floatwindow.helper.FloatWindowVariant

/**
 * Float window variant for the call match entrance, with a fixed width of 2.
 */
class CallMatchEntranceFloatItem : FloatWindowVariant {

    override val width: Int get() = 2

    override val windowType: FloatWindowType get() = FloatWindowType.CALL_MATCH_ENTRANCE
}
