package com.lanlatix.frame.dot

/**
 * Because show is a constructor property, visibility takes part in equals and copy.
 */
data class TextDot(val text: String, var show: Boolean) : BaseDot(show) {
    // Visibility is backed by the show flag
    override var visible: Boolean
        get() = show
        set(value) {
            show = value
        }
}
