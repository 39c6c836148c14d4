/*
 * Decides whether to show a welcome reward dialog that sums the coin rewards of unfinished daily
 * tasks. It uses the WELCOME_DIALOG_TASK priority instead of NORMAL. loadDialogData needs a
 * positive deadline, a positive daysBetween since the last show time in DialogLocalService, and a
 * positive coin total. showDialog writes the current time into that field before showing the
 * routed fragment, so another load on the same day fails.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.task.DailyTaskInfo
import com.lanlatix.weparty.module.task.DialogLocalService
import java.util.Date

class WelcomeRewardDialogTask(val deadline: Long, val dailyTaskInfo: DailyTaskInfo) : DialogTask<BaseDialogData>() {

    override val priority: Int
        get() = Priority.WELCOME_DIALOG_TASK.priority

    override suspend fun loadDialogData(): Result2<BaseDialogData> {
        // A zero or negative deadline rejects the task with an empty error message.
        if (deadline <= 0){
            return Result2.Failure(BaseError(""))
        }
        val incompleteTasks = dailyTaskInfo.dailyTaskItems?.filter { !it.isCompleted() }

        // A null task list gives a count of 0. Tasks that carry no coin reward are still counted.
        val incompleteTaskCount = incompleteTasks?.size ?: 0
        val lastShowWelcomeDialogTime = DialogLocalService.lastShowWelcomeDialogTime
        // The result must exceed zero; a show earlier on the same day gives no dialog.
        val between = DateUtils.daysBetween(Date(lastShowWelcomeDialogTime), Date(System.currentTimeMillis()))
        if (between > 0){
            // The sum is taken again with the same filter. For example, unfinished tasks worth 10,
            // 0 and 20 coins give 30, with a count of 3. A null list gives null, which is treated
            // as 0 and rejected.
            val reward = dailyTaskInfo.dailyTaskItems?.filter { !it.isCompleted() }?.sumOf { it.coinRewardCount() }
            if ((reward ?: 0) > 0 ){
                return Result2.Success(BaseDialogData.WelcomeRewardDialogData(reward ?: 0, deadline, incompleteTaskCount))
            }
        }
        return Result2.Failure(BaseError("not to show"))
    }

    override fun showDialog(data: BaseDialogData, activity: FragmentActivity): Int {
        return showDialog((data as BaseDialogData.WelcomeRewardDialogData), activity)
    }

    fun showDialog(dialogData: BaseDialogData.WelcomeRewardDialogData,fragmentActivity: FragmentActivity): Int{
        // Recorded before the fragment lookup, so the day counts as shown even when the route
        // returns no fragment.
        DialogLocalService.lastShowWelcomeDialogTime = System.currentTimeMillis()

        var dialogFragment: BaseDialogFragment? = null
        val fragment = Router.getRouteTarget("/welcome_reward_dialog") as BaseDialogFragment?
        dialogFragment = fragment?.also {
            val args = Bundle().apply {
                // The whole WelcomeRewardDialogData object is parcelled, carrying reward, deadline
                // and count together.
                putParcelable("extra_dialog_data",dialogData)
            }
            it.arguments = args
        }
        dialogFragment?.show(fragmentActivity.supportFragmentManager)
        // Returns 0 when no fragment was found.
        return dialogFragment.hashCode()
    }

    override val taskName: String
        get() = "WelcomeDialogTask"
}
