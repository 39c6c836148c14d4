/*
 * Keeps one home-screen floating entrance view in the window manager in step with operation state.
 * Each observed LiveData (purchase availability, claimable daily reward, daily task progress and
 * recharge visibility) calls updateEntranceList, as does each resume. That method rebuilds the
 * list of entrance types from current values and the companion "closed" flags. It then adds or
 * removes the float view. The view is added on the UI thread when the list is non-empty, and
 * removed when the list is empty or the component is destroyed.
 */
package com.lanlatix.weparty.module.operation.newuser

import androidx.lifecycle.lifecycleScope
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.task.UserTaskManager
import ui.activity.ActivityProgressViewModel
import ui.activity.RechargePackageViewModel
import kotlinx.coroutines.launch

class HomeBannerEntranceFloatViewComp protected constructor() : ViewComponent(null) {

    /**
     * These flags live in the companion object, so every instance shares them for the life of the
     * process; once a flag is set, its entrance stays out of every later rebuild.
     */
    companion object {
        var taskCenterClosed = false
        var newUserLotteryClosed = false

        var firstRechargeClosed = false
        var dayRechargeClosed = false
        var repeatedPackageClosed = false

        // Recharge visibility is forwarded to the operation module only while this is set.
        var canShowFloat = true
    }

    private var floatView: HomeBannerEntranceFloatView? = null

    /**
     * Both view models are resolved from host on first access and may be null, in which case every
     * check below that depends on them reads false.
     */
    val firstRechargeViewModel: RechargePackageViewModel? by lazy {
        OperationModule.observeOperationStatus(host)
    }

    val dailyViewModel: ActivityProgressViewModel? by lazy {
        OperationModule.observeFloatingBall(host)
    }

    override fun onCreate() {
        super.onCreate()
        firstRechargeViewModel?.loadPackages()

        firstRechargeViewModel?.getPurchaseAvailable()?.observe(viewLifecycleOwner) { available ->
            updateEntranceList()
        }
        dailyViewModel?.refresh()
        dailyViewModel?.getClaimable()?.observe(viewOrLifecycleOwner) { claimable ->
            updateEntranceList()
        }
        UserTaskManager.instance.dailyProgressLiveData.observe(viewLifecycleOwner) {
            updateEntranceList()
        }
        // Only the first emission is forwarded to the operation module, because canShowFloat is
        // cleared right after; later changes only rebuild the list. visible must be non-null here,
        // as !! throws otherwise.
        firstRechargeViewModel?.getRechargeVisible()?.observe(viewLifecycleOwner) { visible ->
            updateEntranceList()
            if (canShowFloat) {
                OperationModule.setFloatingEnabled(visible!!)
                canShowFloat = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        removeFloatView()
    }

    override fun onResume() {
        super.onResume()
        updateEntranceList()
    }

    /**
     * With no view attached, this only sets the field to null again.
     */
    fun removeFloatView() {
        floatView?.let {
            WindowManagerProxy.getFloatManager().removeView(it)
        }
        floatView = null
    }

    private fun postAddFloatView() {
        runOnUiThread {
            // This guard keeps a single float view; a call made while one exists does nothing.
            if (floatView != null) return@runOnUiThread
            val v = HomeBannerEntranceFloatView(NewUserLotteryFloatItem())
            floatView = v
            WindowManagerProxy.getFloatManager().addView(v)
        }
    }

    private fun updateEntranceList() {
        lifecycleScope.launch {
            val list = mutableListOf<HomeRightBottomFloatType>()

            if (!newUserLotteryClosed && canShowUserLotteryView()) {
                list.add(HomeRightBottomFloatType.NewUserLotteryType)
            }

            when {
                // At most one recharge entrance is added, chosen by priority: if purchase is
                // available and recharge is visible, only FirstRechargeType is added.
                !firstRechargeClosed && isFirstRechargeAvailable() -> {
                    list.add(HomeRightBottomFloatType.FirstRechargeType)
                }

                !repeatedPackageClosed && isFirstRechargeEntranceOn() -> {
                    list.add(HomeRightBottomFloatType.RepeatedPackageType)
                }

                !dayRechargeClosed && isDailyRechargeEntranceOn() -> {
                    list.add(HomeRightBottomFloatType.DayRechargeType)
                }
            }

            if (!taskCenterClosed) {
                UserTaskManager.instance.dailyProgressLiveData.value?.let {
                    // A task entrance is added only when progress exists and its endTime is
                    // positive; an endTime of 0 leaves it out.
                    if (it.endTime > 0) {
                        list.add(HomeRightBottomFloatType.TaskCenter(it.endTime,it.dotCount))
                    }
                }
            }

            if (list.isNotEmpty()) {
                postAddFloatView()
                // The callback handed to the view removes the whole float view.
                floatView?.setEntranceList(list) {
                    removeFloatView()
                }
            } else {
                removeFloatView()
            }
        }
    }

    /**
     * Each check reads the LiveData's current value, so a null or unset value counts as false.
     */
    fun isFirstRechargeEntranceOn(): Boolean {
        return firstRechargeViewModel?.getRechargeVisible()?.value == true
    }

    fun isDailyRechargeEntranceOn(): Boolean {
        return dailyViewModel?.getClaimable()?.value == true
    }

    fun isFirstRechargeAvailable(): Boolean {
        return firstRechargeViewModel?.getPurchaseAvailable()?.value == true
    }

    /**
     * Only male users with no unread operation message get the lottery entrance; any other gender
     * result returns false.
     */
    suspend fun canShowUserLotteryView(): Boolean {
        val gender = Gender.findByValue(ProfileModule.getCurrentUserInfo()?.gender)
        if (gender != Gender.MALE) return false
        if (OperationModule.hasUnreadMessage()) return false
        return true
    }

}
