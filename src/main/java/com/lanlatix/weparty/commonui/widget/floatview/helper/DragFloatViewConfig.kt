/*
 * Pairs a long-press draggable float view with a provider that returns an extra Int distance each
 * time it is called.
 */
package com.lanlatix.weparty.commonui.widget.floatview.helper

import com.lanlatix.weparty.commonui.widget.floatview.view.BaseLongPressDragFloatView

class DragFloatViewConfig(
    val floatView: BaseLongPressDragFloatView,
    val extraDistanceProvider: () -> Int
) {
    companion object {
    }
}
