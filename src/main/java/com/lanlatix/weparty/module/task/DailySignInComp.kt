/*
 * Watches the seven-day sign-in rewards source and decides whether to queue the daily sign-in
 * dialog. onCreate marks the source as loading and starts observing it. Each successful, non-null
 * result updates the task entrance dot, then goes to handleRewards. handleRewards checks that no
 * listed day has an empty reward list before showSignInDialog applies the time checks and adds a
 * DailySignInTask to DialogTaskManager.
 */
package com.lanlatix.weparty.module.task

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.commonui.dialogchain.DialogTaskManager
import com.lanlatix.weparty.commonui.dialogchain.dialogtask.DailySignInTask
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes
import com.lanlatix.weparty.module.profile.dot.meTaskEntranceDot
import app.signin.reward.SignInRewardsSource

class DailySignInComp(
    lifecycleOwner: LifecycleOwner
) : ViewComponent(lifecycleOwner) {

    /**
     * Once this is set to false it is never reset, so no later result can show the dialog for the
     * life of this component.
     */
    private var allDaysConfigured: Boolean = true

    // 7天签到
    private val signInViewModel: SignInRewardsSource? by fastLazy {
        // This is resolved once, on first access from onCreate; a null result makes every later
        // call a no-op through the safe calls.
        OperationModule.observeBanners(requireActivity())
    }

    override fun onCreate() {
        super.onCreate()
        signInViewModel?.setLoading(true)
        observeViewModel()
    }

    private fun observeViewModel() {
        signInViewModel?.getSignInRewards()?.observe(viewOrLifecycleOwner) {
            if (it is Result2.Success && it.data != null) {
                handleRewards(it.data)
                // todaySignInCnt is used as a 1-based day, so 3 reads index 2; 0 or an
                // out-of-range count gives null, which counts as not signed in and shows the dot.
                val isSignIn = it.data.signInRewardsList.getOrNull(it.data.todaySignInCnt - 1)?.isSignIn() ?: false
                meTaskEntranceDot.show(NormalDot(!isSignIn))
            }
        }
    }

    /**
     * 检查签到奖励列表
     */
    private fun handleRewards(data: DailySignInRewardsRes) {
        // 检查过程
        repeat(7) { index ->
            val reward = data.signInRewardsList.getOrNull(index)
            // Days missing from a list shorter than seven are skipped; only a present day with no
            // rewards stops the check, and the return leaves handleRewards itself.
            if (reward != null && reward.signInRewards.isEmpty()) {
                allDaysConfigured = false
                return
            }
        }
        if (allDaysConfigured) {
            showSignInDialog(data)
        }
    }

    /**
     * 尝试弹出签到
     */
    private fun showSignInDialog(data: DailySignInRewardsRes) {
        // 首先检查签到弹窗时间间隔
        if (DialogLocalService.nextSignInTime >= data.nextSignInTime) {
            // Nothing is queued when the locally stored nextSignInTime is already equal to or
            // later than the one in the data.
            return
        }
        // 剩余等待时间为0时才加入弹窗队列
        if (data.nextSignInSeconds == 0) {
            // If any waiting seconds remain, nothing is queued for this result.
            DialogTaskManager.addTask(DailySignInTask(data))
        }
    }
}
