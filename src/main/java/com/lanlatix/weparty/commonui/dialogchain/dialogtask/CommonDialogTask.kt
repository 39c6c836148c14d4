/*
 * Queues an already-built CommonDialog as a highest-priority task in the dialog chain.
 * loadDialogData always succeeds by wrapping the message's id and type; showDialog uses that data
 * to send a read reply through the anchor component, then shows the dialog and returns its hash
 * code.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode

class CommonDialogTask(private val message: AnchorMessage, private val dialog: CommonDialog) :
    DialogTask<BaseDialogData.SafetyNotificationData>() {
    override val priority: Int = Priority.HIGHEST.priority

    override val taskName: String = "CommonDialogTask"

    override fun showDialog(dialogData: BaseDialogData.SafetyNotificationData, fragmentActivity: FragmentActivity): Int {
        // When createAnchorComponent returns null the read reply is skipped, but the dialog below
        // is still shown.
        AnchorModule.instance
            .createAnchorComponent(fragmentActivity)
            ?.sendReply(
                dialogData.messageId,
                dialogData.messageType,
                AnchorMessageReplyCode.REPLY_READ
            )
        dialog.show(fragmentActivity.supportFragmentManager, "CommonDialogTask")
        return dialog.hashCode()
    }


    override suspend fun loadDialogData(): Result2<BaseDialogData.SafetyNotificationData> {
        val data = BaseDialogData.SafetyNotificationData(message.messageId, message.messageType)
        return Result2.Success(data)
    }
}
