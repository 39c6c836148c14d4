/*
 * Supplies FloatSocketView as the floating debug view class, but only when isTestEnvironment() is
 * true; otherwise null.
 */
package com.lanlatix.weparty.test

import com.lanlatix.frame.debug.raltador.KitView
import com.lanlatix.weparty.debug.isTestEnvironment

object FloatViewProvider {
    val instance get() = this

    fun getFloatViewClass(): Class<out KitView>? {
        return if (isTestEnvironment()) {
            FloatSocketView::class.java
        } else null
    }

}
