package com.lanlatix.weparty.module.operation.newuser

import app.floatwindow.helper.FloatWindowVariant
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

/**
 * Tag, drag flag and height keep the interface defaults; only the width (the window's mode, 2 =
 * application mode) and window type differ.
 */
class NewUserLotteryFloatItem : FloatWindowVariant {

    override val tag: String get() = super.tag

    override val isDraggable: Boolean get() = super.isDraggable

    override val width: Int get() = 2

    override val windowType: FloatWindowType get() = FloatWindowType.HOME_NEW_USER_LOTTERY

    override val height: Int get() = super.height
}
