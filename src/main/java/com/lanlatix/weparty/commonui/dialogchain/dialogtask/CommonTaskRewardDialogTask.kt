/*
 * Turns a task-completion reward notification into a high-priority dialog-chain task.
 * loadDialogData always succeeds with the notify wrapped in CommonTaskRewardDialogData. showDialog
 * resolves the reward fragment by router path, passes the notify from that data as a Parcelable
 * argument, and shows it.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.task.CommonTaskCompleteRewardNotify

class CommonTaskRewardDialogTask(private val notify: CommonTaskCompleteRewardNotify) :
    DialogTask<BaseDialogData.CommonTaskRewardDialogData>() {
    override val taskName: String get() {
        return "CommonTaskRewardDialogTask"
    }

    override val priority: Int get() {
        return Priority.HIGH.priority
    }

    override fun showDialog(
        dialogData: BaseDialogData.CommonTaskRewardDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        // If the route lookup yields null, setting arguments and showing are both skipped, and the
        // returned value is Kotlin's hash code of null, which is 0.
        val fragment = Router.getRouteTarget("/task_reward_dialog") as BaseDialogFragment?
        fragment?.arguments = Bundle().apply {
            putParcelable("extra_notify_data", dialogData.notify)
        }
        fragment?.show(fragmentActivity.supportFragmentManager)
        return fragment.hashCode()
    }


    override suspend fun loadDialogData(): Result2<BaseDialogData.CommonTaskRewardDialogData> {
        val data = BaseDialogData.CommonTaskRewardDialogData(notify)
        return Result2.Success(data)
    }
}
