/*
 * Keeps a floating income overlay in step with several LiveData sources: daily tasks and deep-mode
 * info from the message view model, three UserTaskManager streams, and the wallet balance. Each
 * observer first decides whether the overlay should exist, then updates one entry in the shared
 * incomeItems list. After every change, the whole list is pushed to the view. onCreate loads
 * initial data before subscribing, and onDestroy removes the overlay.
 */
package com.lanlatix.weparty.module.task

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.module.message.MessageModule
import com.lanlatix.weparty.module.wallet.WalletModule
import app.chat.dto.DeepChatProgressRes
import app.income.entrance.ConversationWelcomeEntrance
import app.income.entrance.IncomeEntrance
import app.income.entrance.TodayIncomeEntrance
import app.income.entrance.TodayTotalDiamondEntrance
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeIncomeViewComp(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {
    private val tag = "HomeIncomeViewComp"
    private val messageViewModel by fastLazy { MessageModule.instance.getConversationView(host) }
    private var floatView: HomeIncomeFloatView? = null

    /**
     * Holds the last deep-mode value. refreshFloatView reads it, so the deep-mode observer must
     * set it before refreshing.
     */
    private var taskStatus: DeepChatProgressRes? = null

    private val walletViewModel = WalletModule.instance.getWalletInfo(host)
    /**
     * The update methods first look up an entry of their type and change it in place, adding one
     * only if none exists, so each entrance type appears at most once. This same list object is
     * handed to the view on every change.
     */
    private val incomeItems = mutableListOf<IncomeEntrance>()

    /**
     * The null check makes repeated refreshes do nothing while an overlay exists, so no second
     * window view is added. The new view starts from an empty HomeIncomeFloatItem and gets entries
     * only on the next setIncomeEntrances call.
     */
    private fun showFloatViewDelayed() = runOnUiThread {
        if (floatView != null) return@runOnUiThread
        val mockList = HomeIncomeFloatItem()
        floatView = HomeIncomeFloatView(mockList)
        floatView?.let { WindowManagerProxy.floatManager.addView(it) }
    }

    // The float view stays visible while any income source has something to show.
    private fun refreshFloatView() {
        val dailyResp = messageViewModel?.getDailyTask()?.value
        val femaleResp = UserTaskManager.instance.femaleTipLiveData.value
        // Comparing with true also treats a null taskStatus as having no activity.
        if (dailyResp != null || femaleResp != null || taskStatus?.hasActivityId() == true) {
            showFloatViewDelayed()
        } else {
            hideFloatView()
        }
    }

    /**
     * A status with an activity id inserts or updates the diamond entry. A null status, or one
     * without an id, removes the entry.
     */
    private fun addOrUpdateTodayTotalDiamond(taskStatus: DeepChatProgressRes?) {
        taskStatus?.let {
            if (it.hasActivityId() == true) {
                incomeItems.filterIsInstance<TodayTotalDiamondEntrance>().firstOrNull()?.apply {
                    this.diamondCount = it.todayEarnedDiamonds
                } ?: run {
                    incomeItems.add(TodayTotalDiamondEntrance(it.todayEarnedDiamonds))
                }
                floatView?.setIncomeEntrances(incomeItems)
            } else {
                incomeItems.removeAll { it is TodayTotalDiamondEntrance }
                floatView?.setIncomeEntrances(incomeItems)
            }
        } ?: run {
            incomeItems.removeAll { it is TodayTotalDiamondEntrance }
            floatView?.setIncomeEntrances(incomeItems)
        }
    }

    /**
     * Only updates an existing diamond entry and never adds one. Because apply returns the entry,
     * the view is refreshed only when an entry was found.
     */
    private fun setTodayDiamonds(diamonds: Long) {
        incomeItems.filterIsInstance<TodayTotalDiamondEntrance>().firstOrNull()?.apply {
            this.diamondCount = diamonds
        }?.let {
            floatView?.setIncomeEntrances(incomeItems)
        }
    }

    /**
     * With no argument the current time is used. Locale.ENGLISH keeps the digits ASCII whatever
     * the device locale, so a time in March yields a key ending in 03.
     */
    private fun formatMonthKey(timeMillis: Long? = null): String {
        val date = timeMillis?.let { Date(it) } ?: Date()
        return SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(date)
    }

    /**
     * A zero amount removes the conversation entry instead of showing an empty reward.
     */
    private fun updateConversationRewardIncome(rewardCount: Int, rewardAmount: Int) {
        if (rewardAmount == 0) {
            incomeItems.removeAll { it is ConversationWelcomeEntrance }
            floatView?.setIncomeEntrances(incomeItems)
            return
        }
        val item = incomeItems.filterIsInstance<ConversationWelcomeEntrance>().firstOrNull()
        if (item != null) {
            item.rewardCount = rewardCount
            item.rewardAmount = rewardAmount
        } else {
            incomeItems.add(ConversationWelcomeEntrance(rewardCount, rewardAmount))
        }
        floatView?.setIncomeEntrances(incomeItems)
    }

    override fun onCreate() {
        super.onCreate()
        loadInitialIncome()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideFloatView()
    }

    /**
     * A null item drops the income entry. Otherwise, observers are cleared before subscribing
     * again, so repeated emissions leave a single wallet observer. Only the item's nullness is
     * used here.
     */
    private fun updateTodayIncome(item: HomeIncomeFloatItem?) {
        if (item == null) {
            incomeItems.removeAll { it is TodayIncomeEntrance }
            floatView?.setIncomeEntrances(incomeItems)
            return
        }
        (walletViewModel?.getWalletBalanceLiveData())?.removeObservers(lifecycleOwner)
        (walletViewModel?.getWalletBalanceLiveData())?.observe(lifecycleOwner) {
            incomeItems.filterIsInstance<TodayIncomeEntrance>().firstOrNull()?.apply {
                this.incomeAmount = it!!
            } ?: run {
                incomeItems.add(TodayIncomeEntrance(it!!))
            }
            floatView?.setIncomeEntrances(incomeItems)
        }
    }

    /**
     * Passes the current month key, such as yyyyMM, to the wallet view model.
     */
    private fun loadInitialIncome() {
        messageViewModel?.reset()
        walletViewModel?.setPlatformToken(formatMonthKey())
    }

    private fun observeViewModel() {
        messageViewModel?.getDailyTask()?.observe(viewOrLifecycleOwner) {
            refreshFloatView()
            // Only the first daily task counts. A missing task gives 0 for both values, which
            // removes the conversation entry.
            val task = it?.taskInfo?.dailyTaskItems?.firstOrNull()
            val rewardCount = task?.taskDimensionProgress ?: 0
            val rewardAmount = task?.taskDimensionTarget ?: 0
            updateConversationRewardIncome(
                rewardCount = rewardCount,
                rewardAmount = rewardAmount
            )
        }

        messageViewModel?.getDeepModeInfo()?.observe(viewOrLifecycleOwner) {
            this.taskStatus = it
            refreshFloatView()
            addOrUpdateTodayTotalDiamond(it)
        }

        UserTaskManager.instance.femaleTipLiveData.observe(viewOrLifecycleOwner) {
            refreshFloatView()
            updateTodayIncome(it)
        }

        // This writes the same conversation entry as the daily-task observer, so whichever source
        // emits last sets its values. Null emissions are ignored.
        UserTaskManager.instance.femaleOrientationRewardLiveData.observe(viewOrLifecycleOwner) {
            it?.let {
                updateConversationRewardIncome(
                    rewardCount = it.currCompleted,
                    rewardAmount = it.dimensionTarget
                )
            }
        }

        UserTaskManager.instance.deepChatProgressLiveData.observe(viewOrLifecycleOwner) {
            it?.let { setTodayDiamonds(it.todayEarnedDiamonds) }
        }
    }

    private fun hideFloatView() {
        floatView?.let {
            // Clearing the field afterwards lets the next show create a fresh view.
            WindowManagerProxy.floatManager.removeView(it, tag)
        }
        floatView = null
    }
}
