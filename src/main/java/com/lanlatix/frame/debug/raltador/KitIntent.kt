package com.lanlatix.frame.debug.raltador

import android.os.Bundle

/** Asks the kit view manager for a [KitView] of a class; its tag is the class's simple name. */
class KitIntent(val targetClass: Class<out KitView>) {
    /** 1: the view is shown on every activity (added again to each one that resumes). */
    var launchMode = 0
        private set
    var bundle: Bundle? = null
        private set

    val tag: String get() = targetClass.simpleName

    fun setMode(mode: Int) {
        launchMode = mode
    }

    fun setBundle(bundle: Bundle) {
        this.bundle = bundle
    }
}
