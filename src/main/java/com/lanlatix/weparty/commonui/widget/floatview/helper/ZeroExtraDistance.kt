/*
 * Extra-distance provider, usable as DragFloatViewConfig.extraDistanceProvider, that always
 * returns 0.
 */
package com.lanlatix.weparty.commonui.widget.floatview.helper

internal object ZeroExtraDistance : () -> Int {

    override fun invoke(): Int {
        return 0
    }
}
