/*
 * Tracks how long the user stays on the user list, message or moment tab, and after 7 seconds
 * enqueues the pending reminder. onTabChanged and onResume start a timer that stamps
 * userListTabRecentTime. Leaving those tabs or pausing cancels the timer and writes -1, which
 * loadDialogData reads as "no dwell timing".
 */
package com.lanlatix.weparty.module.message.reminder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import com.lanlatix.weparty.ui.tab.HomeTab
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 消息提醒停留触发器
 * 监听 Tab 切换，判断用户是否在目标 Tab 停留 7 秒，停留满 7 秒后写入 DialogTaskManager
 */
class MessageReminderDwellTrigger(private val lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {

    private var dwellJob: Job? = null
    private var currentTab: HomeTab? = null

    init {
        // The trigger registers itself on construction, so onPause and onResume arrive without
        // extra wiring by the caller.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun onTabChanged(tab: HomeTab?) {
        // Cancelling first means a switch between two dwell tabs restarts the 7 second count
        // instead of keeping the old timer.
        dwellJob?.cancel()
        if (isDwellTab(tab)) {
            currentTab = tab
            startDwellTimer()
        } else {
            currentTab = null
            HomeLocalService.userListTabRecentTime = -1
            HomeLocalService.showMessageReminderCount = 0
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        dwellJob?.cancel()
        HomeLocalService.userListTabRecentTime = -1
    }

    override fun onResume(owner: LifecycleOwner) {
        // The timer restarts only if a dwell tab was current before the pause. The stamp is reset
        // to now, so dwell time counts from the resume.
        if (currentTab != null) {
            dwellJob?.cancel()
            startDwellTimer()
        }
    }

    private fun startDwellTimer() {
        HomeLocalService.userListTabRecentTime = System.currentTimeMillis()
        // The job runs in lifecycleScope, so it is also cancelled when the owner is destroyed.
        dwellJob = lifecycleOwner.lifecycleScope.launch {
            delay(7000L)
            // 停留满 7 秒，如果有待处理消息，写入 DialogTaskManager
            MessageReminderDialogTask.enqueuePendingMessage()
        }
    }

    private fun isDwellTab(tab: HomeTab?): Boolean {
        return tab == HomeTab.USER_LIST ||
            tab == HomeTab.MESSAGE ||
            tab == HomeTab.MOMENT
    }
}
