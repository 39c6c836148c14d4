/*
 * Supplies a lower-priority dialog-chain task that shows an incoming-message reminder for a fixed
 * content string and sender. loadDialogData does no I/O: it wraps the constructor values in a
 * Success. showDialog then hands that data to the fragment behind the "/income_message_reminder"
 * route through a Bundle. The excluded activity and fragment lists are rebuilt from route lookups
 * each time they are read.
 */
package com.lanlatix.weparty.module.message.reminder

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.profile.data.UserInfo

class MessageIncomeReminderTask(
    private val content: String,
    val sender: UserInfo
) : DialogTask<BaseDialogData.MessageIncomeReminderDialogData>() {
    override val taskName: String
        get() = "MessageIncomeReminderDialogTask"

    override val priority: Int
        get() = Priority.LOWER.priority

    /**
     * Routes that resolve to no class yield null names, which listOfNotNull drops, so this list
     * can hold fewer than four entries.
     */
    override val excludedActivities: List<String>
        get() = listOfNotNull(
            Router.getRouteClass("/recharge")?.name,
            Router.getRouteClass("/web/full_screen")?.name,
            Router.getRouteClass("/conversation")?.name,
            Router.getRouteClass("/group_conversation")?.name
        )

    override val excludedFragments: List<String>
        get() = listOfNotNull(
            Router.getRouteClass("/wallet/google_recharge_dialog")?.name,
            Router.getRouteClass("/operation/recharge_package")?.name,
            Router.getRouteClass("/medal_chat_achievement")?.name,
            Router.getRouteClass("/chat_setting_guide")?.name,
        )

    override suspend fun loadDialogData(): Result2<BaseDialogData.MessageIncomeReminderDialogData> {
        return Result2.Success(BaseDialogData.MessageIncomeReminderDialogData(content, sender))
    }

    override fun showDialog(
        dialogData: BaseDialogData.MessageIncomeReminderDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        // The cast throws if the routed target is not a BaseDialogFragment; a null target makes
        // the safe calls below skip setting arguments and showing.
        val dialogFragment = Router.getRouteTarget("/income_message_reminder") as BaseDialogFragment?
        dialogFragment?.arguments = Bundle().apply {
            // These keys are the ones the reminder fragment must read back, so renaming them on
            // either side breaks the hand-off.
            putString("extra_content", dialogData.content)
            putParcelable("extra_sender", dialogData.sender)
        }
        dialogFragment?.show(fragmentActivity.supportFragmentManager)
        // Kotlin's hashCode on a null reference returns 0, so the returned id is 0 when no
        // fragment was found.
        return dialogFragment.hashCode()
    }

    companion object
}
