package com.lanlatix.weparty.commonui.listener

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs [block] before every draw until it returns true; then the listener is removed.
 */
fun View.doOnPreDrawUntil(block: () -> Boolean) {
    val observer = viewTreeObserver
    observer.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            if (block()) {
                val current = if (observer.isAlive) observer else viewTreeObserver
                current.removeOnPreDrawListener(this)
            }
            return true
        }
    })
}
