/*
 * Describes the debug panel's float window to the float-window helper, giving a DEBUG_PANEL type
 * and a width value of 2.
 */
package com.lanlatix.weparty.debug.panel

import app.floatwindow.helper.FloatWindowVariant
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

class FloatWindowData : FloatWindowVariant {

    override val width: Int
        get() = 2

    override val windowType: FloatWindowType
        get() = FloatWindowType.DEBUG_PANEL
}
