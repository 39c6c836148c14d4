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
    val userId: Long = 0L,
    val gender: Int = 0,
    val title: CharSequence? = null,
    val content: CharSequence? = null,
    val positiveText: CharSequence? = null,
    val negativeText: CharSequence? = null
) : DialogTask<BaseDialogData.GenderChangeDialogData>() {

    override val taskName: String = "GenderChangeDialogTask"

    private val timeoutMillis: Long = 10000L

    override val priority: Int = Priority.HIGHEST.priority

    /**
     * Always succeeds: this task has no show condition and only packages its constructor values.
     */
    override suspend fun loadDialogData(): Result2<BaseDialogData.GenderChangeDialogData> {
        return Result2.Success(
            BaseDialogData.GenderChangeDialogData(
                userId = userId,
                gender = gender,
                title = title,
                content = content,
                positiveText = positiveText,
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
            // The read reply goes out before the dialog is built, using the constructor's userId
            // and gender rather than dialogData. It is skipped when no anchor component is
            // created.
            it.sendReply(userId, gender, AnchorMessageReplyCode.REPLY_READ)
        }
        val fragment = CommonDialog.Builder()
            .setTitle(dialogData.title ?: "")
            .setMessage(dialogData.content ?: "")
            .setPositiveText(dialogData.positiveText ?: "")
            .setNegativeText(dialogData.negativeText ?: "")
            .setPositiveCountdownMs(timeoutMillis)
            .setCancelable(false)
            .setCanceledOnTouchOutside2(false)
            .setOnPositive2 {
                // Each of these three callbacks refreshes the token on its own.
                AccountModule.instance.refreshToken()
            }
            .setOnDismiss2 {
                AccountModule.instance.refreshToken()
            }
            .setClickableWhenCountdown(true)
            .setCountDownFormat { "$positiveText (${it / 1000}s)" }
            .setCountDownFinishCallback {
                AccountModule.instance.refreshToken()
            }
            .build()
        fragment.show(fragmentActivity.supportFragmentManager)
        return fragment.hashCode()
    }

}
