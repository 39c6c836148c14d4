/*
 * Offers the complete-profile dialog only while the profile task is unfinished and only if no show
 * time is recorded in DialogLocalService. loadDialogData checks that shared timestamp first, then
 * the task progress. showDialog creates a fresh dialog, shows it and writes the current time into
 * the same field. After that, every later load of this task fails with "has showed".
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.module.task.CompleteProfileDialog
import com.lanlatix.weparty.module.task.DialogLocalService
import com.lanlatix.weparty.module.task.TaskItemReward

class CompleteProfileDialogTask(val taskInfo: TaskItemReward) : DialogTask<BaseDialogData>() {

    override val priority: Int
        get() = Priority.NORMAL.priority

    override val taskName: String
        get() = "CompleteProfileDialogTask"

    override suspend fun loadDialogData(): Result2<BaseDialogData> {
        // Any non-zero stored time counts as already shown, however old it is; no time window is
        // applied.
        if (DialogLocalService.lastShowCompleteProfileDialog != 0L) {
            return Result2.Failure(BaseError("has showed"))
        }
        // Progress equal to the target, for example 5 of 5, already counts as complete.
        if (taskInfo.taskDimensionProgress >= taskInfo.taskDimensionTarget) {
            return Result2.Failure(BaseError("task complete"))
        }
        return Result2.Success(BaseDialogData.CompleteProfileDialogData)
    }

    override fun showDialog(data: BaseDialogData, activity: FragmentActivity): Int {
        return showDialog((data as BaseDialogData.CompleteProfileDialogData), activity)
    }

    fun showDialog(dialogData: BaseDialogData.CompleteProfileDialogData, fragmentActivity: FragmentActivity): Int {
        val dialog = CompleteProfileDialog()
        dialog.show(fragmentActivity.supportFragmentManager)
        // Written right after show is called, and this is what blocks every later load.
        DialogLocalService.lastShowCompleteProfileDialog = System.currentTimeMillis()
        return dialog.hashCode()
    }
}
