/*
 * Extends ViewComponent so its onCreate runs two subclass hooks in order, onPrepare then onInit,
 * after the parent's creation.
 */
package com.lanlatix.weparty.commonui

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent

open class LifecycleViewComponent(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    override fun onCreate() {
        super.onCreate()
        onPrepare()
        onInit()
    }

    open fun onPrepare() {

    }

    open fun onInit() {

    }
}
