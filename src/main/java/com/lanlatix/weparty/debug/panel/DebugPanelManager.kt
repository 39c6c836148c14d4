/*
 * Singleton that shows a floating debug panel and keeps the list of providers that fill it.
 * Outside release builds, register() hooks it into activity callbacks, so each resumed activity
 * calls showPanel(). showPanel() adds the panel only when the debug preference is on and no panel
 * of that type is already shown.
 */
package com.lanlatix.weparty.debug.panel

import android.app.Activity
import android.os.Bundle
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.ActivityCallback
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.debug.DebugPrefs

/**
 * Debug panel 管理接口
 */
object DebugPanelManager : ActivityCallback {
    val instance get() = this

    /**
     * Lets register() add the activity callback at most once.
     */
    private var registered = false
    /**
     * Stays empty in release builds, because register and unregister both return early there.
     */
    private val providers = mutableListOf<DebugPanelProvider>()

    // 显示Debug panel
    fun showPanel() {
        if (!DebugPrefs.showDebugPanel) {
            // 功能开关没打开，不显示debug panel
            return
        }
        // Every resume calls showPanel(), so without this check each resume would add another
        // panel window.
        if (WindowManagerProxy.floatManager.hasFloatView(FloatWindowType.DEBUG_PANEL)) {
            // 避免重复添加
            return
        }
        val data = FloatWindowData()
        WindowManagerProxy.floatManager.addView(DebugPanelFloatView(data))
    }

    // 关闭Debug panel
    fun closePanel() {
        // Closes the panel by window type with a close reason but leaves the preference alone, so
        // the next resumed activity shows the panel again.
        WindowManagerProxy.floatManager.dismissFloatView(FloatWindowType.DEBUG_PANEL, "user_close")
    }

    // 注册provider
    fun registerProvider(provider: DebugPanelProvider) {
        if (AppBase.instance.isRelease) {
            return
        }
        providers.add(provider)
    }

    // 取消注册provider
    fun unregisterProvider(provider: DebugPanelProvider) {
        if (AppBase.instance.isRelease) {
            return
        }
        providers.remove(provider)
    }

    fun getProviders(): List<DebugPanelProvider> {
        // Returns the mutable backing list under a read-only type, so later register or unregister
        // calls change what the caller holds.
        return providers
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        AppBase.instance.logger.i("DebugPanelManager", "on activity resumed")
        showPanel()
    }

    fun register() {
        if (AppBase.instance.isRelease) {
            return
        }
        if (registered) {
            return
        }
        AppUtil.addActivityCallback(this)
        registered = true
    }
}
