/*
 * Shows the chat diamond dialog to female users while user tasks are disabled, gated by a local
 * flag. loadDialogData fails with a BaseError unless the gender, the task-manager check and
 * DialogLocalService.needToShowDiamondDialog all pass. showDialog clears that flag before showing
 * a new dialog, so later loads fail until the flag is set again.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.task.DialogLocalService
import com.lanlatix.weparty.module.task.UserTaskManager
import com.lanlatix.weparty.module.task.WomemChatDiamondDialog

class WomenChatDiamondDialogTask : DialogTask<BaseDialogData.WomenChatDiamondDialogData>() {
    override val taskName: String get() {
        return "WomemChatDiamondDialogTask"
    }

    override val priority: Int get() {
        return Priority.NORMAL.priority
    }

    override fun showDialog(
        dialogData: BaseDialogData.WomenChatDiamondDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        // The flag is cleared on show, not on load, so a load that succeeds but is never shown
        // leaves it set.
        DialogLocalService.needToShowDiamondDialog = false
        val dialog = WomemChatDiamondDialog()
        dialog.show(fragmentActivity.supportFragmentManager)
        return dialog.hashCode()
    }


    override suspend fun loadDialogData(): Result2<BaseDialogData.WomenChatDiamondDialogData> {
        val profile = ProfileModule.instance.getCurrentUserInfo()
        // Only a Gender equal to FEMALE lets the check below pass, whatever findByValue returns
        // for a missing profile.
        val gender = Gender.findByValue(profile?.gender)
        val canShow = gender == Gender.FEMALE && !UserTaskManager.instance.isTaskEnabled && DialogLocalService.needToShowDiamondDialog
        if (!canShow) {
            return Result2.Failure(BaseError("not show"))
        }
        return Result2.Success(BaseDialogData.WomenChatDiamondDialogData)
    }
}
