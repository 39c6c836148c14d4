/*
 * Describes the home income float window variant, which always reports a width of 2 and the
 * HOME_INCOME window type.
 */
package com.lanlatix.weparty.module.task

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import app.floatwindow.helper.FloatWindowVariant

class HomeIncomeFloatItem: FloatWindowVariant {
    override val width: Int
        get() = 2

    override val windowType: FloatWindowType
        get() = FloatWindowType.HOME_INCOME
}
