/*
 * Tracks in memory which home tab is selected, set through setCurrentTab and read back by
 * getCurrentTab. Each isOn check pairs that tab with whether the top activity is MainActivity, so
 * a stale tab counts only while MainActivity is on top.
 */
package com.lanlatix.weparty.ui.home.util

import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.ui.tab.HomeTab

object HomeTabState {

    /**
     * Null until setCurrentTab is first called, and not persisted, so it starts over with each
     * process.
     */
    private var currentTab: HomeTab? = null

    /** 当前是否在 MainActivity 的 Me tab */
    fun isOnMeTab(): Boolean {
        // With no top activity, every check returns false.
        val topActivity = AppUtil.getTopActivity() ?: return false
        return topActivity is MainActivity && currentTab == HomeTab.ME
    }

    /**
     * 是否在列表、消息或 Moment Tab
     */
    fun isOnListMessageOrMomentTab(): Boolean {
        val topActivity = AppUtil.getTopActivity() ?: return false
        if (topActivity !is MainActivity) return false
        return currentTab == HomeTab.USER_LIST || currentTab == HomeTab.MESSAGE || currentTab == HomeTab.MOMENT
    }

    /**
     * 是否在列表的 tab 上面
     */
    fun isOnUserListTab(): Boolean {
        val topActivity = AppUtil.getTopActivity() ?: return false
        return topActivity is MainActivity && currentTab == HomeTab.USER_LIST
    }

    fun isOnMessageTab(): Boolean {
        val topActivity = AppUtil.getTopActivity() ?: return false
        return topActivity is MainActivity && currentTab == HomeTab.MESSAGE
    }

    fun setCurrentTab(tab: HomeTab?) {
        currentTab = tab
    }

    fun getCurrentTab(): HomeTab? = currentTab
}
