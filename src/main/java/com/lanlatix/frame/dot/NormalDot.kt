/*
 * Backs the inherited visible property directly with the mutable show flag.
 */
package com.lanlatix.frame.dot

data class NormalDot(var show: Boolean) : BaseDot(show) {

    override var visible: Boolean
        get() = show
        set(value) {
            show = value
        }
}
