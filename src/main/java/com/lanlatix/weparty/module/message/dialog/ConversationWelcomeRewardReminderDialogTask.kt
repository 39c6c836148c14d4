/*
 * Queues the welcome reward reminder as a dialog-chain task at LOWER priority. Its data load
 * always succeeds with an empty data object. showDialog looks up the dialog by route, passes the
 * reward as a long argument and shows it.
 */
package com.lanlatix.weparty.module.message.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment

class ConversationWelcomeRewardReminderDialogTask(val rewardDiamond: Long) :
    DialogTask<BaseDialogData.ConversationWelcomeRewardReminderDialogData>() {

    companion object {}

    override val taskName: String get() {
        return "ConversationWelcomeRewardReminderDialogTask"
    }

    override val priority: Int get() {
        return Priority.LOWER.priority
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.ConversationWelcomeRewardReminderDialogData> {
        return Result2.Success(BaseDialogData.ConversationWelcomeRewardReminderDialogData())
    }

    override fun showDialog(
        dialogData: BaseDialogData.ConversationWelcomeRewardReminderDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        // A nullable cast: if the route yields null, nothing is shown and the method returns 0.
        val dialog = Router.getRouteTarget("/welcome_reward_reminder") as BaseDialogFragment?
        dialog?.arguments = Bundle().apply { putLong("extra_reward_diamond", rewardDiamond) }
        dialog?.show(fragmentActivity.supportFragmentManager)
        // The dialog's hash code identifies the shown dialog, and 0 means none was shown.
        return dialog?.hashCode() ?: 0
    }
}
