/*
 * Wraps an activity reward message as a dialog task that can never fail to load. loadDialogData
 * packs the constructor's id, type and message into a CommonActivityDialogData. showDialog then
 * uses that data to reply to the message as read. After the reply it shows a routed dialog
 * fragment that gets the message as a parcelable argument. The task always reports normal
 * priority.
 */
package com.lanlatix.weparty.module.task

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.anchor.data.CommonActivityRewardMessage

/**
 * 运营活动奖励弹框任务
 */
class CommonActivityRewardDialogTask(
    val rewardId: Long,
    val rewardType: Int,
    val message: CommonActivityRewardMessage
) : DialogTask<BaseDialogData.CommonActivityDialogData>() {
    override val taskName: String get() {
        return "CommonActivityRewardDialogTask"
    }

    override val priority: Int get() {
        return Priority.NORMAL.priority
    }

    override suspend fun loadDialogData(): Result2<BaseDialogData.CommonActivityDialogData> {
        return Result2.Success(
            BaseDialogData.CommonActivityDialogData(
                rewardId,
                rewardType,
                message
            )
        )
    }

    override fun showDialog(
        dialogData: BaseDialogData.CommonActivityDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        // The read reply goes out before the fragment lookup, so it is sent even when no route
        // target exists. The reply is skipped when createAnchorComponent returns null.
        AnchorModule.createAnchorComponent(fragmentActivity)?.replyMessage(
            dialogData.messageId, dialogData.messageType, AnchorMessageReplyCode.REPLY_READ, false)
        // The argument is the constructor's message, not dialogData. A route target that is not a
        // BaseDialogFragment makes this cast throw.
        val fragment = (Router.getRouteTarget("/common_activity_reward_dialog") as BaseDialogFragment?)?.apply {
            arguments = Bundle().apply {
                putParcelable("extra_dialog_data", message)
            }
        }
        fragment?.show(fragmentActivity.supportFragmentManager)
        // The fragment's hash code serves as the shown dialog's identifier, or 0 when the route
        // yielded no fragment.
        return fragment?.hashCode() ?: 0
    }
}
