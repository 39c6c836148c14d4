/*
 * Supplies one titled text section of the debug panel, built on the main thread.
 */
package com.lanlatix.weparty.debug.panel

import androidx.annotation.MainThread

/**
 * Debug panel数据提供者
 */
interface DebugPanelProvider {
    fun getTitle(): String

    @MainThread
    fun buildContent(): String
}
