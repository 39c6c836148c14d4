/*
 * Entry point for the debug panel: it registers the panel manager, then adds the base-info section
 * to it.
 */
package com.lanlatix.weparty.debug

import com.lanlatix.weparty.debug.panel.DebugPanelManager

/**
 * 调试面板的入口
 */
object DebugPanelLauncher {

    fun show() {
        DebugPanelManager.register()
        DebugPanelManager.registerProvider(BaseInfoPanelItem())
    }
}
