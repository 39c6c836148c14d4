/*
 * Runs the stored click action later, but skips it if the view has left its window.
 */
package com.lanlatix.frame.util

import android.view.View

class DelayedClickRunnable(
    private val view: View,
    var block: (View) -> Unit
) : Runnable {
    override fun run() {
        if (view.isAttachedToWindow) {
            block(view)
        }
    }
}
