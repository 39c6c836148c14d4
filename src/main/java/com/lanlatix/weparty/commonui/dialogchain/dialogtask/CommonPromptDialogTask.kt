/*
 * Wraps a prompt dialog that was built elsewhere as a dialog-chain task with normal priority.
 * loadDialogData always succeeds with a new, empty prompt data object. showDialog shows the held
 * dialog through the activity's fragment manager and returns the dialog's hash code.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.widget.CommonPromptDialog

class CommonPromptDialogTask(val dialog: CommonPromptDialog):DialogTask<BaseDialogData>() {
    override val priority: Int = Priority.NORMAL.priority

    override val taskName: String = "CommonPromptDialogTask"

    override suspend fun loadDialogData(): Result2<BaseDialogData> {
        return Result2.Success(BaseDialogData.CommonPromptDialogData())
    }

    override fun showDialog(data: BaseDialogData, activity: FragmentActivity): Int {
        // The cast throws ClassCastException if the chain passes any other BaseDialogData subtype.
        return showDialog((data as BaseDialogData.CommonPromptDialogData), activity)
    }

    fun showDialog(dialogData: BaseDialogData.CommonPromptDialogData,fragmentActivity: FragmentActivity): Int{
        dialog.show(fragmentActivity.supportFragmentManager)
        return dialog.hashCode()
    }
}
