/*
 * Adds or removes one CallMatchEntranceFloatView through the float manager, following the call
 * view model's floatViewVisible values. It also removes the view when the component is destroyed.
 * When getCompanion yields null, nothing is observed and no view is ever added.
 */
package com.lanlatix.weparty.module.userlist.floatview

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.module.call.CallModule

class CallMatchEntranceFloatViewComp(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    companion object

    private var floatView: CallMatchEntranceFloatView? = null

    private val callViewModel by lazy {
        CallModule.getCompanion(lifecycleOwner)
    }

    private fun removeFloatView() {
        floatView?.also {
            WindowManagerProxy.getFloatManager().removeView(it)
        }
        // Reset to null so the next addFloatView builds a fresh view instead of reusing a removed
        // one.
        floatView = null
    }

    private fun addFloatView() {
        // Guards against repeated true values, which keeps at most one float view in the manager.
        if (floatView != null) return
        floatView = CallMatchEntranceFloatView(CallMatchEntranceFloatItem()).also {
            WindowManagerProxy.getFloatManager().addView(it)
        }
    }

    override fun onCreate() {
        super.onCreate()
        callViewModel?.floatViewVisible?.observe(lifecycleOwner) {
            if (it) {
                addFloatView()
            } else {
                removeFloatView()
            }
        }
        callViewModel?.onViewCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        removeFloatView()
    }

    fun refreshVisibility() {
        floatView?.refreshVisibility()
    }
}
