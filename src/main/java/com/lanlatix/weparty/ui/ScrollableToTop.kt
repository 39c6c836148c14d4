/*
 * A one-method contract for anything able to scroll its content back to the top.
 */
package com.lanlatix.weparty.ui

interface ScrollableToTop {
    fun scrollToTop()
}
