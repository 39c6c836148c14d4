/*
 * Supplies a gender-change notice to the dialog chain at the highest priority. loadDialogData
 * always succeeds and only wraps the constructor values. showDialog sends a read reply, then shows
 * a CommonDialog that cannot be cancelled and has a 10-second countdown on its positive button.
 * Pressing the positive button, dismissing the dialog and reaching the end of the countdown each
 * call refreshToken.
 */
package com.lanlatix.weparty.commonui.dialogchain.dialogtask

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogchain.DialogTask
import com.lanlatix.weparty.commonui.dialogchain.Priority
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.anchor.AnchorModule
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode

class GenderChangeDialogTask(
    val messageId: Long = 0L,
    val type: Int = 0,
    val title: CharSequence? = null,
    val message: CharSequence? = null,
    val confirmText: CharSequence? = null,
    val negativeText: CharSequence? = null
) : DialogTask<BaseDialogData.GenderChangeDialogData>() {

    override val taskName: String = "GenderChangeDialogTask"

    /**
     * This is the countdown length in milliseconds that is passed to setPositiveCountdownMs, so
     * 10000 gives a 10-second countdown.
     */
    private val timeoutMillis: Long = 10000L

    override val priority: Int = Priority.HIGHEST.priority

    /**
     * No data is fetched here, so this task never fails at the loading step.
     */
    override suspend fun loadDialogData(): Result2<BaseDialogData.GenderChangeDialogData> {
        return Result2.Success(
            BaseDialogData.GenderChangeDialogData(
                messageId = messageId,
                messageType = type,
                title = title,
                content = message,
                positiveText = confirmText,
                negativeText = negativeText
            )
        )
    }

    override fun showDialog(
        dialogData: BaseDialogData.GenderChangeDialogData,
        fragmentActivity: FragmentActivity
    ): Int {
        val anchorComponent = AnchorModule.instance.createAnchorComponent(fragmentActivity)
        anchorComponent?.let {
            // The read reply goes out before the dialog is built, using the constructor's messageId
            // and type rather than dialogData. It is skipped when no anchor component is
            // created.
            it.sendReply(messageId, type, AnchorMessageReplyCode.REPLY_READ)
        }
        // Null texts become empty strings, so the builder always receives non-null values.
        val fragment = CommonDialog.Builder()
            .setTitle(dialogData.title ?: "")
            .setMessage(dialogData.content ?: "")
            .setPositiveText(dialogData.positiveText ?: "")
            .setNegativeText(dialogData.negativeText ?: "")
            .setPositiveCountdownMs(timeoutMillis)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setOnPositive {
                AccountModule.instance.refreshToken()
            }
            .setOnDismiss {
                AccountModule.instance.refreshToken()
            }
            .setClickableWhenCountdown(true)
            .setCountDownFormat { "$confirmText (${it / 1000}s)" }
            .setCountDownFinishCallback {
                AccountModule.instance.refreshToken()
            }
            .build()
        fragment.show(fragmentActivity.supportFragmentManager)
        // The fragment's hashCode is returned as this dialog's identifier to the chain.
        return fragment.hashCode()
    }

}
