/*
 * Queues the recharge prompt as a dialog-chain task at NORMAL priority, unlike the reward
 * reminder's LOWER. Loading data always succeeds with an empty data object. showDialog resolves
 * the dialog by route and shows it with no arguments.
 */
package com.lanlatix.weparty.module.message.dialog

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment

class RechargePromptDialogTask : DialogTask<BaseDialogData.RechargePromptDialogData>() {

    override val taskName: String get() {
        return "RechargePromptDialogTask"
    }

    override val priority: Int get() {
        return Priority.NORMAL.priority
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.RechargePromptDialogData> {
        return Result2.Success(BaseDialogData.RechargePromptDialogData())
    }

    override fun showDialog(
        dialogData: BaseDialogData.RechargePromptDialogData,
        fragmentActivity: FragmentActivity
    ): Int? {
        // If the route yields null, nothing is shown.
        val dialog = Router.getRouteTarget("/recharge_prompt_dialog") as BaseDialogFragment?
        dialog?.show(fragmentActivity.supportFragmentManager)
        // Unlike the reward reminder task, this returns null rather than 0 when no dialog was
        // shown.
        return dialog?.hashCode()
    }
}
