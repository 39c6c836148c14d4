/*
 * Holds a width and height pair, with equality and hashing based on both values and a readable
 * string form.
 */
package com.lanlatix.weparty.commonui.text

class ChildSize(
    val width: Int,
    val height: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ChildSize) {
            return false
        }

        val that = other as ChildSize

        if (width != that.width) {
            return false
        }

        return if (height != that.height) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // Combines both fields so equal sizes hash alike; for example, width 2 and height 5 give 2
        // * 31 + 5 = 67.
        return width * 31 + height
    }

    override fun toString(): String {
        return "FastFlowLayoutChildSize(width=$width, height=$height)"
    }
}
