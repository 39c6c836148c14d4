/*
 * Turns an invite reward notification into a dialog-chain task with normal priority.
 * loadDialogData always succeeds by wrapping the notification given to the constructor. showDialog
 * resolves the dialog fragment by route, stores the notification in its arguments and shows it.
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
import com.lanlatix.weparty.module.task.invite.InviteNewRewardNotify

class InviteRewardDialogTask(val notify:InviteNewRewardNotify): DialogTask<BaseDialogData>() {
    override val priority: Int
        get() = Priority.NORMAL.priority
    override val taskName: String
        get() = "InviteRewardDialogTask"

    override suspend fun loadDialogData(): Result2<BaseDialogData> {
        return Result2.Success(BaseDialogData.InviteNewRewardDialogData(notify))
    }

    override fun showDialog(data: BaseDialogData, activity: FragmentActivity): Int {
        return showDialog((data as BaseDialogData.InviteNewRewardDialogData), activity)
    }

    fun showDialog(dialogData: BaseDialogData.InviteNewRewardDialogData,fragmentActivity: FragmentActivity): Int{
        var dialogFragment: BaseDialogFragment? = null
        // A null route target means nothing is shown. A non-null target that is not a
        // BaseDialogFragment makes this cast throw.
        val fragment = Router.getRouteTarget("/invite_new_reward_dialog") as BaseDialogFragment?
        dialogFragment = fragment?.also {
            val args = Bundle().apply {
                // The fragment receives the bare notification, not the wrapping dialog data
                // object.
                putParcelable("extra_dialog_data",dialogData.notify)
            }
            it.arguments = args
        }
        dialogFragment?.show(fragmentActivity.supportFragmentManager)
        // With no fragment, Kotlin's nullable hashCode returns 0, so the caller gets 0.
        return dialogFragment.hashCode()
    }

}
