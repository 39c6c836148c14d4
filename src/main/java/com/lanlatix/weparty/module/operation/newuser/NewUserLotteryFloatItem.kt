package com.lanlatix.weparty.module.operation.newuser

import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

/**
 * Tag, visibility and slot index keep the interface defaults; only priority and window type
 * differ.
 */
class NewUserLotteryFloatItem : HomeFloatItemContract.FloatItem {

    override fun getTag(): String = super.getTag()

    override fun isVisible(): Boolean = super.isVisible()

    override fun getPriority(): Int = 2

    override fun getWindowType(): FloatWindowType = FloatWindowType.HOME_NEW_USER_LOTTERY

    override fun getSlotIndex(): Int = super.getSlotIndex()
}
