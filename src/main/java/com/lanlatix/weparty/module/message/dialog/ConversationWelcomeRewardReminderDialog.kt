/*
 * Shows a small centered reminder dialog with a diamond reward amount. initViews builds both texts
 * from rewardDiamond once, so the field must be set before that runs, and later changes are not
 * shown. Confirm opens the reward details and then dismisses the dialog.
 */
package com.lanlatix.weparty.module.message.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.databinding.DialogConversationWelcomeRewardReminderBinding
import app.commonui.resources.ResourceHelper
import app.reward.ui.WelcomeRewardHelper

class ConversationWelcomeRewardReminderDialog : BaseDialogFragment(R.layout.dialog_conversation_welcome_reward_reminder) {

    companion object {
        private const val HEIGHT_CONVERSATION_WELCOME_REWARD_DETAIL = 600f
    }

    private val binding by viewBinding(DialogConversationWelcomeRewardReminderBinding::bind)

    /**
     * Stays 0 if nothing assigns it, so the texts then show a zero amount and "x0".
     */
    var rewardDiamond: Long = 0L

    private fun initListener() {
        binding.tvConfirm.setClickListener {
            WelcomeRewardHelper.showRewardDetail()
            dismiss()
        }
    }

    override fun initViews() {
        super.initViews()
        // rewardDiamond is the format argument of the localized description string.
        val descText = ResourceHelper.getString(R.string.message_conversation_welcome_reward_dialog_desc, rewardDiamond)
        binding.descText.text = descText
        // For example, a reward of 50 shows as "x50".
        binding.diamondCountText.text = "x$rewardDiamond"
        initListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
    }

    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.apply {
            setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // A transparent window background leaves only the layout's own drawing visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = attributes.apply {
                gravity = Gravity.CENTER
                // 0.6 dims the activity behind the dialog to 60 percent.
                dimAmount = 0.6F
            }
            // The changed parameters are assigned back so the window applies them.
            attributes = params
        }
    }
}
