package com.lanlatix.frame.apm.plugins.largebitmap

import com.lanlatix.frame.apm.core.base.MonitorEvent

/**
 * A decoded bitmap measured against the view that shows it (resize size 0 when not resized).
 */
class LargeBitmapStat : MonitorEvent() {
    var bitmapWidth = 0
    var bitmapHeight = 0
    var viewWidth = 0
    var viewHeight = 0
    var resizeWidth = 0
    var resizeHeight = 0

    override fun toString(): String =
        "LargeBitmapStat(bitmap=${bitmapWidth}x$bitmapHeight, view=${viewWidth}x$viewHeight, resize=${resizeWidth}x$resizeHeight)"
}
